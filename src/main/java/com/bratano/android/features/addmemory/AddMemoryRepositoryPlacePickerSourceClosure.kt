/*
 * Sends each picker request to the api of whichever repository owner holds, choosing by classId on
 * every call; collectionIds go only to reverse-geocoding and search.
 */
package com.bratano.android.features.addmemory

import com.bratano.android.core.model.Coordinate
import com.bratano.android.features.moments.MomentDetailRepository
import com.bratano.android.features.places.MapLocationPickerSource

// Shared picker source: classId 0 forwards to an AddMemoryRepository (collection ids as a Set, sorted
// before each call), any other id to a MomentDetailRepository (collection ids as a List).
class AddMemoryRepositoryPlacePickerSourceClosure(
    private val owner: Any,
    private val collectionIds: Collection<*>,
    private val classId: Byte,
) : MapLocationPickerSource {
    /**
     * owner's type must match classId, because a mismatch makes the as cast throw
     * ClassCastException; collectionIds play no part in nearby lookups.
     */
    override suspend fun fetchNearbyPlaces(
        coordinate: Coordinate,
        radiusMeters: Double,
    ) = when (this.classId) {
        0.toByte() -> (this.owner as AddMemoryRepository).api.fetchNearbyPlaces(coordinate, radiusMeters)
        else -> (this.owner as MomentDetailRepository).api.fetchNearbyPlaces(coordinate, radiusMeters)
    }

    override suspend fun reverseGeocode(
        coordinate: Coordinate,
    ) = when (this.classId) {
        // sorted() copies the Set into a List in natural string order, e.g. {"b","a"} becomes
        // ["a","b"], so the order passed on does not depend on the set's iteration order.
        0.toByte() -> (this.owner as AddMemoryRepository).api.reverseGeocode(
            coordinate,
            (this.collectionIds as Set<String>).sorted(),
        )
        else -> (this.owner as MomentDetailRepository).api.reverseGeocode(coordinate, this.collectionIds as List<String>)
    }

    override suspend fun searchPlaces(
        query: String,
        coordinate: Coordinate?,
    ) = when (this.classId) {
        // A null coordinate is passed through unchanged in both branches; collectionIds are sorted
        // the same way as in reverseGeocode.
        0.toByte() -> (this.owner as AddMemoryRepository).api.searchPlaces(
            query,
            coordinate,
            (this.collectionIds as Set<String>).sorted(),
        )
        else -> (this.owner as MomentDetailRepository).api.searchPlaces(query, coordinate, this.collectionIds as List<String>)
    }
}
