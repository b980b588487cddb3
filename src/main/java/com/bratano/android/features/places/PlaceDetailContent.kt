/*
 * Holds a place detail screen's data: its id, loaded detail, cache time, staleness, collection,
 * and error messages.
 */
package com.bratano.android.features.places

import com.bratano.android.core.model.PlaceDetail

data class PlaceDetailContent(
    val placeId: String,
    val detail: PlaceDetail? = null,
    val cachedAtEpochSeconds: Long? = null,
    val isStale: Boolean = false,
    val loadError: String? = null,
    val collectionId: String? = null,
    val loadMoreError: String? = null,
)
