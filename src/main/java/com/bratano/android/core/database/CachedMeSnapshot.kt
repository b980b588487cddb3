/*
 * Pairs a MeSnapshot with the time, in epoch seconds, at which it was verified.
 */
package com.bratano.android.core.database

import com.bratano.android.core.model.MeSnapshot

data class CachedMeSnapshot(
    val snapshot: MeSnapshot,
    val verifiedAtEpochSeconds: Long,
)
