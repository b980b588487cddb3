package com.bratano.android.core.model

import java.time.Instant

/**
 * Snapshot of a shared link; only moments whose ids are in [openableMomentIds]
 * can be opened.
 */
data class SharedLinkSnapshot(
    val kind: String,
    val title: String?,
    val expiresAt: Instant,
    val sharedByName: String?,
    val moments: List<MomentSummary>,
    val openableMomentIds: Set<String>,
)
