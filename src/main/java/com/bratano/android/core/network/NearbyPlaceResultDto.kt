/*
 * Serializable record of one place result with id, name, coordinates and a type that may be
 * absent; a missing type decodes as null.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class NearbyPlaceResultDto(
    val id: String,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val type: String? = null,
)
