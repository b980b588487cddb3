/*
 * Groups photos by index under a title and date; placeId and placeFamilyId default to null when
 * omitted.
 */
package com.bratano.android.core.model

import java.time.LocalDate

data class ImportMomentGroupCandidate(
    val photoIndexes: List<Int>,
    val title: String,
    val placeName: String?,
    val date: LocalDate,
    val coordinate: Coordinate?,
    val placeId: String? = null,
    val placeFamilyId: String? = null,
    val placeMetadata: PlaceLocationMetadata,
)
