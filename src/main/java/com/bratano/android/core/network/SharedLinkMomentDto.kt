/*
 * Single-moment form of the shared link model, holding one detailed moment instead of a list.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class SharedLinkMomentDto(
    val kind: String,
    val title: String? = null,
    val expiresAt: String,
    val sharedByName: String? = null,
    val moment: SharedMomentDetailDto,
)
