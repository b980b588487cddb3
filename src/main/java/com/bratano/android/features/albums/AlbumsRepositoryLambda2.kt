package com.bratano.android.features.albums

import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.FamilyCollection

/**
 * Matches collections by id only. classId 0 yields a Boolean; any other value yields a snapshot
 * copy without matching collections.
 */
class AlbumsRepositoryLambda2(
    private val collection: FamilyCollection,
    private val classId: Byte,
) : (CollectionsSnapshot) -> Any {
    override fun invoke(snapshot: CollectionsSnapshot): Any {
        return when (classId.toInt()) {
            // True when the snapshot holds no collection with this id
            0 -> snapshot.collections.none { it.id == collection.id }
            // Snapshot without the collection
            else -> snapshot.copy(collections = snapshot.collections.filter { it.id != collection.id })
        }
    }
}
