/*
 * Groups add-memory state, collection owners (values may be null) and the active family id.
 */
package com.bratano.android.features.addmemory

data class QueuedSaveInput(
    val state: AddMemoryState,
    val collectionOwners: Map<String, String?>,
    val activeFamilyId: String
)
