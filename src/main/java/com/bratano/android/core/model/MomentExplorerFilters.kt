/*
 * Holds the chosen explorer filters, where a null field or false flag means that filter is off.
 */
package com.bratano.android.core.model

import java.time.LocalDate

data class MomentExplorerFilters(
    val fromDate: LocalDate?,
    val toDate: LocalDate?,
    val country: String?,
    val region: String?,
    val city: String?,
    val placeId: String?,
    val withoutPlaceOnly: Boolean,
) {
    /**
     * Counts each non-null field plus the true flag, so a from date and a city give 2.
     */
    val activeCount: Int
        get() = listOf(
            fromDate != null,
            toDate != null,
            country != null,
            region != null,
            city != null,
            placeId != null,
            withoutPlaceOnly,
        ).count { it }

    companion object {
        /**
         * Every filter is off, so activeCount is 0.
         */
        val Empty = MomentExplorerFilters(
            fromDate = null,
            toDate = null,
            country = null,
            region = null,
            city = null,
            placeId = null,
            withoutPlaceOnly = false,
        )
    }
}
