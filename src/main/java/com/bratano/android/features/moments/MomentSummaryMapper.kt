package com.bratano.android.features.moments

import androidx.compose.runtime.MutableState

import com.bratano.android.core.model.MomentSummary

/**
 * Maps a [MomentSummary] either to a catch-up moment (variant 0) or to its unseen flag (any other variant).
 * A moment counts as unseen when selection is off, it is new and its id is not in [seenIds].
 */
class MomentSummaryMapper(
    val seenIds: Set<String>,
    val isSelecting: MutableState<Boolean>,
    val variant: Byte,
) : (MomentSummary) -> Any {
    /**
     * The return type depends on variant: 0 yields a catch-up moment, any other value yields a
     * Boolean.
     */
    override fun invoke(summary: MomentSummary): Any {
        when (variant.toInt()) {
            0 -> {
                val entry = summary.toListEntry()
                var unseen = false
                // isSelecting is read on every call; while selecting, no moment is reported as
                // unseen.
                if (!isSelecting.value) {
                    if (summary.isNew && !seenIds.contains(summary.id)) {
                        unseen = true
                    }
                }
                return entry.toCatchUpMoment(unseen)
            }
            else -> {
                var unseen = false
                if (!isSelecting.value) {
                    if (summary.isNew && !seenIds.contains(summary.id)) {
                        unseen = true
                    }
                }
                return unseen
            }
        }
    }
}
