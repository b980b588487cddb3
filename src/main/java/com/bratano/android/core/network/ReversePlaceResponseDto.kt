/*
 * Carries a decoded place: coordinates, identifiers, provider details and address parts.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so a key missing from the JSON still decodes, leaving that
 * property null.
 */
@Serializable
data class ReversePlaceResponseDto(
    val name: String? = null,
    val saved: Boolean? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val placeId: String? = null,
    val placeFamilyId: String? = null,
    val provider: String? = null,
    val providerPlaceId: String? = null,
    val address: String? = null,
    val city: String? = null,
    val region: String? = null,
    val country: String? = null,
)
