package com.bratano.android.core.database

import kotlinx.serialization.Serializable
import kotlinx.serialization.Contextual

/**
 * Serializable payload for a cached, paginated place detail.
 *
 * The version field allows the stored format to evolve.
 */
@Serializable
data class CachedPlaceDetailPayload(
    val version: Int = 2,
    val id: String,
    val name: String,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val moments: List<CachedPlaceMomentSummary>,
    val hasStory: Boolean = false,
    val nextCursor: String? = null,
    val momentCount: Int? = null,
)
