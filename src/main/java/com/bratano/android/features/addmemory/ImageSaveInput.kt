package com.bratano.android.features.addmemory

/** What one save works on: the draft, each selected album's owning family, and the active family. */
data class ImageSaveInput(
    val state: AddMemoryState,
    val collectionOwners: List<Pair<String, String?>>,
    val activeFamilyId: String,
)
