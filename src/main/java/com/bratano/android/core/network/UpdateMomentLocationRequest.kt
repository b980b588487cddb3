/*
 * Carries place details for a moment's location as a serializable request body.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

/**
 * Every field is nullable, so any place detail, including the coordinates, may be sent as null.
 */
@Serializable
data class UpdateMomentLocationRequest(
    val placeId: String?,
    val placeName: String?,
    val latitude: Double?,
    val longitude: Double?,
    val placeProvider: String?,
    val providerPlaceId: String?,
    val address: String?,
    val city: String?,
    val region: String?,
    val country: String?,
)
