/*
 * JSON shapes for a cached moment-explorer page and its filter options.
 */
package com.bratano.android.core.database

import kotlinx.serialization.Serializable

/**
 * Thanks to their defaults, JSON lacking version, nextCursor or filterOptions still decodes, as 2,
 * null and null.
 */
@Serializable
internal data class CachedMomentExplorerPagePayload(
    val version: Int = 2,
    val moments: List<CachedMomentSummary>,
    val nextCursor: String? = null,
    val filterOptions: CachedMomentExplorerFilterOptions? = null,
)

/**
 * Option lists for the explorer filters, plus a count stored alongside them as withoutPlaceCount.
 */
@Serializable
internal data class CachedMomentExplorerFilterOptions(
    val countries: List<String>,
    val regions: List<String>,
    val cities: List<String>,
    val places: List<CachedMomentPlaceFilterOption>,
    val withoutPlaceCount: Int,
)
