/*
 * Holds one collection's moment explorer state: filters, the optional loaded page, cache
 * timestamp, staleness flag, and separate errors for initial load and load-more.
 */
package com.bratano.android.features.moments

import com.bratano.android.core.model.MomentExplorerFilters
import com.bratano.android.core.model.MomentExplorerPage

data class MomentExplorerContent(
    val collectionId: String,
    val filters: MomentExplorerFilters,
    val page: MomentExplorerPage? = null,
    val cachedAtEpochSeconds: Long? = null,
    val isStale: Boolean = false,
    val loadError: String? = null,
    val loadMoreError: String? = null,
)
