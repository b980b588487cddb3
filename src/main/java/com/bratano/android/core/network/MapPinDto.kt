package com.bratano.android.core.network

import kotlinx.serialization.Serializable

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
    val locationPrecision: LocationPrecisionDto? = null,
    val coverUrl: String? = null,
    val hasNew: Boolean? = null,
)
