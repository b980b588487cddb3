/*
 * Pairs a place detail with the epoch-seconds time it was verified.
 */
package com.bratano.android.core.database

import com.bratano.android.core.model.PlaceDetail

data class CachedPlaceDetail(
    val detail: PlaceDetail,
    val verifiedAtEpochSeconds: Long,
)
