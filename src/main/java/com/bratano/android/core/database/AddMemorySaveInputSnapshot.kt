/*
 * Groups the draft, collection owners and active family id for one save.
 */
package com.bratano.android.core.database

internal data class AddMemorySaveInputSnapshot(
    val draft: AddMemoryDraftSnapshot,
    val collectionOwners: List<AddMemoryCollectionOwnerSnapshot>,
    val activeFamilyId: String,
)
