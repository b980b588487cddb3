/*
 * Describes one map pin: a place's coordinates, moment count and latest moment.
 */
package com.bratano.android.core.network

import com.bratano.android.core.model.LocationPrecision
import kotlinx.serialization.Serializable

/**
 * Fields without defaults are required when decoding; the nullable ones fall back to null.
 */
@Serializable
data class MapPinDto(
    val placeId: String,
    val placeName: String,
    val latitude: Double,
    val longitude: Double,
    val momentCount: Int,
    val latestMomentId: String,
    val latestMomentTitle: String? = null,
    val latestOccurredAt: String,
    val locationPrecision: LocationPrecision? = null,
    val coverUrl: String? = null,
    val hasNew: Boolean? = null,
)
