package com.bratano.android.features.catchup

import com.bratano.android.core.network.AnalyticsCatchUpEntry

/**
 * What a Catch Up should open: an optional collection and album, and the entry it was
 * opened from.
 */
public data class CatchUpRequest public constructor(
    public val collectionId: String?,
    public val albumName: String?,
    public val entry: AnalyticsCatchUpEntry,
)
