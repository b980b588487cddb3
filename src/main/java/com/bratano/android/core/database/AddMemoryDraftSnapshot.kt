/*
 * Captures a whole add-memory draft: its step, moment drafts, and selected media kept apart from
 * hidden unlocated media, plus optional grouping details.
 */
package com.bratano.android.core.database

import com.bratano.android.core.model.ImportClusterSource

data class AddMemoryDraftSnapshot(
    val step: AddMemoryDraftStep,
    val moments: List<AddMemoryMomentDraftSnapshot>,
    val selectedMediaItems: List<AddMemoryDraftMediaSnapshot>,
    val hiddenUnlocatedMediaItems: List<AddMemoryDraftMediaSnapshot>,
    val groupingSource: ImportClusterSource?,
    val groupingMessage: String?,
    val historyBatchAssetIds: Set<String>,
)
