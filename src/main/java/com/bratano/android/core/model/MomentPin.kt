/*
 * A map pin grouping moments at one coordinate, with place, time and cover details.
 */
package com.bratano.android.core.model

import java.time.Instant

/**
 * placeId and placeName fall back to id and title; occurredAt defaults to the epoch.
 */
data class MomentPin(
    val id: String,
    val title: String,
    val coordinate: Coordinate,
    val momentCount: Int,
    val placeId: String = id,
    val placeName: String = title,
    val occurredAt: Instant = Instant.EPOCH,
    val coverUrl: String? = null,
    val locationPrecision: LocationPrecision = LocationPrecision.EXACT,
    val hasNew: Boolean = false,
)
