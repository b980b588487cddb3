/*
 * Serializable request body holding a place name plus latitude and longitude.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
internal data class SavePlaceRequest(
    val name: String,
    val latitude: Double,
    val longitude: Double,
)
