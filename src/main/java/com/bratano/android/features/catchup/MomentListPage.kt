package com.bratano.android.features.catchup

import com.bratano.android.core.model.CatchUpMoment

/** One more page of a Moment list played in the catch-up player. */
data class MomentListPage(
    val moments: List<CatchUpMoment>,
    val hasMore: Boolean,
)
