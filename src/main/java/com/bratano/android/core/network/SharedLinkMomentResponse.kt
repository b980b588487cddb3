/*
 * Envelope whose only field holds a single-moment shared link.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class SharedLinkMomentResponse(
    val link: SharedLinkMomentDto,
)
