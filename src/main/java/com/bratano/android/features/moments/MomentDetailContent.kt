package com.bratano.android.features.moments

import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.MomentDetail

data class MomentDetailContent(
    val momentId: String,
    val detail: MomentDetail? = null,
    val cachedAtEpochSeconds: Long? = null,
    val isStale: Boolean = false,
    val loadError: String? = null,
    val collections: CollectionsSnapshot? = null
)
