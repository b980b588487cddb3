/*
 * Pairs an optional list of place search results with a showedOwn flag.
 */
package com.bratano.android.features.addmemory

import com.bratano.android.core.model.PlaceSearchResult

internal data class PlaceSearchPasses(
    val full: List<PlaceSearchResult>?,
    val showedOwn: Boolean
)
