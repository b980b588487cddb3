/*
 * Serializable list of SavedPlaceDto; if the places field is missing, it decodes as an empty list.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class SavedPlacesResponseDto(
    val places: List<SavedPlaceDto> = emptyList(),
)
