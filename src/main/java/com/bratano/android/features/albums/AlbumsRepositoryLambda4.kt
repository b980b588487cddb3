package com.bratano.android.features.albums

import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.FamilyCollection

class AlbumsRepositoryLambda4 private constructor(
    private val classId: Byte,
    private val collection: FamilyCollection,
    private val value: String,
) : (CollectionsSnapshot) -> Any {

    /**
     * Argument order picks the check: collection first tests member ids, value first tests the
     * name.
     */
    constructor(collection: FamilyCollection, value: String) : this(0, collection, value)

    constructor(value: String, collection: FamilyCollection) : this(1, collection, value)

    override fun invoke(snapshot: CollectionsSnapshot): Any {
        return when (classId.toInt()) {
            // True when the collection exists, has members and none of them has this id
            0 -> {
                val found = snapshot.collections.firstOrNull { it.id == collection.id }
                // An empty member list also gives true; a missing collection gives false.
                found?.members?.none { it.id == value } ?: false
            }
            // True when the collection's current name equals the value
            else -> {
                val found = snapshot.collections.firstOrNull { it.id == collection.id }
                // A missing collection gives null, which never equals the non-null value.
                found?.name == value
            }
        }
    }
}
