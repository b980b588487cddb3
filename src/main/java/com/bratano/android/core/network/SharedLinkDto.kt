/*
 * Describes a shared link, its moments, and a separate list of moment IDs marked openable.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class SharedLinkDto(
    val kind: String,
    val title: String? = null,
    val expiresAt: String,
    val sharedByName: String? = null,
    val moments: List<SharedMomentDto> = emptyList(),
    val openableMomentIds: List<String> = emptyList(),
)
