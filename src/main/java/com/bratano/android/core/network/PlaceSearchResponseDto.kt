/*
 * Holds search results as raw JSON elements, and the list is empty when the key is absent.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class PlaceSearchResponseDto(
    val results: List<JsonElement> = emptyList(),
)
