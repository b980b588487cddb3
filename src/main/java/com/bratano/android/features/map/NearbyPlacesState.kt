/*
 * Models nearby-places results as four exclusive states; every state but Hidden carries its
 * request, and only Ready holds places.
 */
package com.bratano.android.features.map

sealed interface NearbyPlacesState {
    data object Hidden : NearbyPlacesState
    data class Loading(val request: NearbyPlacesRequest) : NearbyPlacesState
    data class Ready(
        val request: NearbyPlacesRequest,
        val places: List<com.bratano.android.core.model.NearbyPlaceResult>
    ) : NearbyPlacesState
    data class Failed(val request: NearbyPlacesRequest) : NearbyPlacesState
}
