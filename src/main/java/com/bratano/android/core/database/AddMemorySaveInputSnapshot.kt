package com.bratano.android.core.database

internal data class AddMemorySaveInputSnapshot(
    val draft: AddMemoryDraftSnapshot,
    val collectionOwners: ArrayList<AddMemoryCollectionSaveTargetSnapshot>,
    val activeFamilyId: String,
)
