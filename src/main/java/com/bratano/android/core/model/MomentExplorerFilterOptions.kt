/*
 * Lists the filter choices a moment explorer offers: countries, regions, cities, places, and a
 * count of moments without a place.
 */
package com.bratano.android.core.model

data class MomentExplorerFilterOptions(
    val countries: List<String>,
    val regions: List<String>,
    val cities: List<String>,
    val places: List<MomentPlaceFilterOption>,
    val withoutPlaceCount: Int,
) {
    companion object {
        /**
         * No options and a zero count.
         */
        val Empty = MomentExplorerFilterOptions(
            countries = emptyList(),
            regions = emptyList(),
            cities = emptyList(),
            places = emptyList(),
            withoutPlaceCount = 0,
        )
    }
}
