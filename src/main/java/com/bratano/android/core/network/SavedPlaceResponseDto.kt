/*
 * Serializable wrapper that nests one SavedPlaceDto under the place property.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class SavedPlaceResponseDto(
    val place: SavedPlaceDto,
)
