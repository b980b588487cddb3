/*
 * Holds a collection ID with an optional, nullable family ID.
 */
package com.bratano.android.core.database

data class AddMemoryCollectionOwnerSnapshot(
    val collectionId: String,
    val familyId: String?,
)
