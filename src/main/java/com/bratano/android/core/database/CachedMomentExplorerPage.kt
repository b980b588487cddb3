/*
 * One explorer page paired with the epoch-second time it was last verified.
 */
package com.bratano.android.core.database

import com.bratano.android.core.model.MomentExplorerPage

data class CachedMomentExplorerPage(
    val page: MomentExplorerPage,
    val verifiedAtEpochSeconds: Long,
)
