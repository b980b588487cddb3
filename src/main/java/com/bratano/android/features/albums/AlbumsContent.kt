/*
 * Carries the albums screen's loaded snapshot with its verification time, staleness flag, load
 * error and notice.
 */
package com.bratano.android.features.albums

import com.bratano.android.core.model.CollectionsSnapshot

data class AlbumsContent(
    val snapshot: CollectionsSnapshot?,
    val verifiedAtEpochSeconds: Long? = null,
    val isStale: Boolean = false,
    val loadError: String? = null,
    val notice: String? = null,
)
