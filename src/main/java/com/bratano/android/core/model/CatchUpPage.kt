/*
 * One page of catch-up moments with an optional next cursor and a total count.
 */
package com.bratano.android.core.model

data class CatchUpPage(
    val moments: List<CatchUpMoment>,
    val nextCursor: String?,
    val totalCount: Int,
)
