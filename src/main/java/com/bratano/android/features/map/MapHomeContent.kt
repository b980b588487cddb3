/*
 * Immutable state for the map home screen: collections, the current selection, the snapshot, cache
 * time, staleness and any load error.
 */
package com.bratano.android.features.map

import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.MapSnapshot

data class MapHomeContent(
    val collections: CollectionsSnapshot? = null,
    val selectedCollectionId: String? = null,
    val snapshot: MapSnapshot? = null,
    val cachedAtEpochSeconds: Long? = null,
    val isStale: Boolean = false,
    val loadError: String? = null
) {
    /**
     * Uses the default collection's name when the selected id is null or matches none, and null
     * when collections is null.
     */
    val selectedCollectionName: String?
        get() =
        collections?.collections
            ?.firstOrNull { it.id == selectedCollectionId }
            ?.displayName
            ?: collections?.defaultCollection?.displayName
}
