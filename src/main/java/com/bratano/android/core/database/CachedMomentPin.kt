/*
 * Holds one moment pin's place, coordinates, moment count and cover as an immutable serializable
 * value.
 */
package com.bratano.android.core.database

import kotlinx.serialization.Serializable

/**
 * When decoding, coverUrl and hasNew may be absent and fall back to null and false.
 */
@Serializable
data class CachedMomentPin(
    val id: String,
    val title: String,
    val latitude: Double,
    val longitude: Double,
    val momentCount: Int,
    val placeId: String,
    val placeName: String,
    val occurredAt: String,
    val coverUrl: String? = null,
    val locationPrecision: String,
    val hasNew: Boolean = false
)
