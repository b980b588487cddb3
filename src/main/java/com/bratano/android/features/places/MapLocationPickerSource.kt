/*
 * Declares the suspend lookups a map location picker relies on: the place at a coordinate, nearby
 * places within a radius in meters, and a text search that may take a coordinate.
 */
package com.bratano.android.features.places

import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.NearbyPlaceResult
import com.bratano.android.core.model.PlaceSearchResult
import com.bratano.android.core.model.ReversePlaceResult

interface MapLocationPickerSource {

    suspend fun reverseGeocode(coordinate: Coordinate): ReversePlaceResult

    suspend fun fetchNearbyPlaces(coordinate: Coordinate, radiusMeters: Double): List<NearbyPlaceResult>

    suspend fun searchPlaces(query: String, near: Coordinate?): List<PlaceSearchResult>
}
