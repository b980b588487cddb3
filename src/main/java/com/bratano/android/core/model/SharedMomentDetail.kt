/*
 * Combines a share link's kind, expiry, optional title and sharer with one moment and its media.
 */
package com.bratano.android.core.model

import java.time.Instant

data class SharedMomentDetail(
    val linkKind: String,
    val linkTitle: String?,
    val expiresAt: Instant,
    val sharedByName: String?,
    val moment: SharedMomentSummary,
    val media: List<SharedMedia>,
)
