/*
 * Models one place's detail and its moment summaries for JSON decoding.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

/**
 * Missing JSON fields decode as null, an empty list or false.
 */
@Serializable
data class PlaceDetailDto(
    val id: String,
    val name: String,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val moments: List<PlaceMomentSummaryDto> = emptyList(),
    val hasStory: Boolean = false,
    val nextCursor: String? = null,
    val momentCount: Int? = null,
)
