/*
 * Serializable wrapper for moment ID strings; unlike SavedPlacesResponseDto, decoding fails if
 * momentIds is absent.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class ShareableMomentIdsResponse(
    val momentIds: List<String>,
)
