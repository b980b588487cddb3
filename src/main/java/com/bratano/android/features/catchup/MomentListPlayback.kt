package com.bratano.android.features.catchup

import com.bratano.android.core.model.CatchUpMoment

/** A Moment list (e.g. a place's Moments) played from [startId]; [loadMore] pages through the list's own source. */
class MomentListPlayback(
    val moments: List<CatchUpMoment>,
    val startId: String,
    val title: String,
    val totalCount: Int?,
    val hasMore: Boolean,
    val loadMore: suspend () -> MomentListPage,
)
