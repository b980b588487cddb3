/*
 * Wraps a list of place results; if the results field is absent, decoding yields an empty list
 * rather than failing.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class NearbyPlacesResponseDto(
    val results: List<NearbyPlaceResultDto> = emptyList(),
)
