/*
 * Serves MapLocationPickerSource by forwarding each call to the repository's api object.
 */
package com.bratano.android.features.map

import com.bratano.android.core.model.Coordinate
import com.bratano.android.features.places.MapLocationPickerSource

class MapHomeRepositoryPlacePickerSourceClosure(
    private val repository: MapHomeRepository) : MapLocationPickerSource {

    /**
     * The extra argument is always an empty list, the same as in reverseGeocode.
     */
    override suspend fun searchPlaces(query: String, near: Coordinate?) =
        repository.api.searchPlaces(query, near, emptyList())

    /**
     * The coordinate and radius are passed through unchanged, with no extra argument.
     */
    override suspend fun fetchNearbyPlaces(
        near: Coordinate,
        radius: Double) =
        repository.api.fetchNearbyPlaces(near, radius)

    override suspend fun reverseGeocode(coordinate: Coordinate) =
        repository.api.reverseGeocode(coordinate, emptyList())
}
