/*
 * Holds one decoded moment summary, and absent optional keys take their defaults.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Decoding fails unless id, occurredAt and timezone are present, and media items stay raw JSON
 * elements.
 */
@Serializable
data class PlaceMomentSummaryDto(
    val id: String,
    val title: String? = null,
    val occurredAt: String,
    val timezone: String,
    val childName: String? = null,
    val childAge: String? = null,
    val coverUrl: String? = null,
    val photoCount: Int = 0,
    val imageCount: Int? = null,
    val media: List<JsonElement>? = null,
    val mediaCount: Int? = null,
)
