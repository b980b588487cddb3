package com.bratano.android.features.addmemory

import com.bratano.android.core.model.Coordinate

class AddMemoryScreenAddMemoryScreenClosure12x1x8x1(
    val repository: AddMemoryRepository,
    // 0 searches all places, anything else only the user's own places.
    val classId: Byte
) : suspend (String, Coordinate?, List<String>) -> MomentPlaceSearchResponse {

    override suspend fun invoke(
        query: String,
        coordinate: Coordinate?,
        acceptedLanguages: List<String>
    ): MomentPlaceSearchResponse = when (classId.toInt()) {
        0 -> repository.api.searchPlaces(query, coordinate, acceptedLanguages)
        else -> repository.api.searchOwnPlaces(query, coordinate, acceptedLanguages)
    }
}
