/*
 * A moment detail paired with the epoch-second time it was last verified, stored alongside the
 * cached JSON.
 */
package com.bratano.android.core.database

import com.bratano.android.core.model.MomentDetail

data class CachedMomentDetail(
    val detail: MomentDetail,
    val verifiedAtEpochSeconds: Long,
)
