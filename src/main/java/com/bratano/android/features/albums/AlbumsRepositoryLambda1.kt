/*
 * Wraps a fixed collection as a function of a snapshot, handing each snapshot and that collection
 * to AlbumsRepository.withCollection and returning whatever it returns.
 */
package com.bratano.android.features.albums

import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.FamilyCollection

class AlbumsRepositoryLambda1(
    private val repository: AlbumsRepository,
    private val collection: FamilyCollection,
    private val classId: Byte,
) : (CollectionsSnapshot) -> Any? {
    override fun invoke(snapshot: CollectionsSnapshot): Any? {
        // Every branch, including else, makes the same call, so the result does not depend on
        // classId.
        return when (classId.toInt()) {
            0 -> AlbumsRepository.withCollection(snapshot, collection)
            1 -> AlbumsRepository.withCollection(snapshot, collection)
            2 -> AlbumsRepository.withCollection(snapshot, collection)
            3 -> AlbumsRepository.withCollection(snapshot, collection)
            else -> AlbumsRepository.withCollection(snapshot, collection)
        }
    }
}
