/*
 * Pairs a MapSnapshot with the time, in epoch seconds, at which it was verified.
 */
package com.bratano.android.core.database

import com.bratano.android.core.model.MapSnapshot

data class CachedMapSnapshot(
    val snapshot: MapSnapshot,
    val verifiedAtEpochSeconds: Long,
)
