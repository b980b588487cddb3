/*
 * Holds the add-memory flow's immutable state: the current step, the moment drafts, the picked and
 * hidden media, and the outcome of the last import grouping. The step transitions read its derived
 * flags.
 */
package com.bratano.android.features.addmemory

import com.bratano.android.core.model.ImportClusterSource

data class AddMemoryState(
    val step: AddMemoryStep,
    val moments: List<AddMemoryMomentDraft>,
    val selectedMediaItems: List<AddMemorySelectedMedia> = emptyList(),
    val hiddenUnlocatedMediaItems: List<AddMemorySelectedMedia> = emptyList(),
    val groupingSource: ImportClusterSource? = null,
    val groupingMessage: String? = null,
    val historyBatchAssetIds: Set<String> = emptySet()
) {
    /**
     * Throws NoSuchElementException when moments is empty, so every state must carry at least one
     * draft.
     */
    val primaryMoment: AddMemoryMomentDraft
        get() = moments.first()

    val canAdvanceFromDetails: Boolean
        get() = moments.any(AddMemoryMomentDraft::hasContent) &&
            moments.all { draft -> parseAddMemoryDateTime(draft.occurredAtInput) != null }

    val hasPersistableDraftContent: Boolean
        get() = moments.any(AddMemoryMomentDraft::hasContent) ||
            selectedMediaItems.isNotEmpty() ||
            hiddenUnlocatedMediaItems.isNotEmpty()
}
