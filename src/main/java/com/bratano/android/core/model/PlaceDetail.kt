/*
 * A place with its moment summaries, a story flag, and an optional coordinate, cursor and count.
 */
package com.bratano.android.core.model

data class PlaceDetail(
    val id: String,
    val name: String,
    val coordinate: Coordinate?,
    val moments: List<PlaceMomentSummary>,
    val hasStory: Boolean,
    val nextCursor: String?,
    val momentCount: Int?,
)
