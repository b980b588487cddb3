/*
 * Holds saved pins with cache time, staleness and load error; defaults give an empty, uncached,
 * error-free list.
 */
package com.bratano.android.features.map

import com.bratano.android.core.model.SavedPlacePin

data class SavedPlacesContent(
    val places: List<SavedPlacePin> = emptyList(),
    val cachedAtEpochSeconds: Long? = null,
    val isStale: Boolean = false,
    val loadError: String? = null
)
