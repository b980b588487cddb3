/*
 * Pairs a collections snapshot with its verification time in epoch seconds.
 */
package com.bratano.android.core.database

import com.bratano.android.core.model.CollectionsSnapshot

public data class CachedCollectionsSnapshot(
    public val snapshot: CollectionsSnapshot,
    public val verifiedAtEpochSeconds: Long,
)
