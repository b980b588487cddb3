/*
 * Place search passed around as a function, forwarding the query, optional coordinate and
 * collection ids unchanged to the repository's api.
 */
package com.bratano.android.features.addmemory

import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.PlaceSearchResult

class AddMemoryScreenAddMemoryScreenClosure12x1x8x1(
    val repository: AddMemoryRepository,
    // 0 searches all places, anything else only the user's own places.
    val classId: Byte
) : suspend (String, Coordinate?, List<String>) -> List<PlaceSearchResult> {

    override suspend fun invoke(
        query: String,
        coordinate: Coordinate?,
        collectionIds: List<String>
    ): List<PlaceSearchResult> = when (classId.toInt()) {
        // Only the exact value 0 reaches searchPlaces; 1, -1 or any other byte goes to
        // searchOwnPlaces.
        0 -> repository.api.searchPlaces(query, coordinate, collectionIds)
        else -> repository.api.searchOwnPlaces(query, coordinate, collectionIds)
    }
}
