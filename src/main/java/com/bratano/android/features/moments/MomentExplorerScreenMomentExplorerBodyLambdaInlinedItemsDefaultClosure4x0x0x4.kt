/*
 * Draws one item of a lazy staggered grid from a captured list of moment summaries, as either a
 * grid tile or a selectable row depending on isGrid. invoke looks up the summary by index. In grid
 * mode it builds a list entry, caption and accessibility label and passes play and open handlers
 * to MomentGridTile. Otherwise it passes a selection-aware handler plus selection state to
 * MomentSummaryRow. Derived values and handlers are remembered with their inputs as keys, so they
 * are rebuilt only when one of those inputs changes.
 */
package com.bratano.android.features.moments

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.bratano.android.R
import com.bratano.android.core.model.MomentSummary
import com.bratano.android.i18n.AndroidAppStrings

internal class MomentExplorerScreenMomentExplorerBodyLambdaInlinedItemsDefaultClosure4x0x0x4(
    private val items: List<MomentSummary>,
    private val isGrid: Boolean,
    private val strings: AndroidAppStrings,
    private val onPlayMoment: (MomentSummary) -> Unit,
    private val onOpenMoment: (MomentSummary) -> Unit,
    private val onCoverLoadError: (Throwable) -> Unit,
    private val isMomentNew: (MomentSummary) -> Boolean,
    private val isSelecting: Boolean,
    private val onToggleSelection: (String) -> Unit,
    private val selectedIds: Set<String>,
) {
    @Composable
    operator fun invoke(
        scope: LazyStaggeredGridItemScope,
        index: Int,
    ) {
        // index must lie within items; any other value makes this lookup throw.
        val summary = items[index]
        if (isGrid) {
            // Keyed on the summary, so the conversion reruns only when a different summary lands
            // in this slot.
            val listEntry = remember(summary) { summary.toListEntry() }
            val caption = momentGridCaption(strings, listEntry)
            val row = stringResource(R.string.moments_row_a11y, summary.title)
            // Play and open handlers use the same wrapper type, told apart only by the trailing 0
            // and 1 arguments.
            val onPlay = remember(onPlayMoment, summary) {
                MomentExplorerScreenMomentExplorerBodyClosure5x1x1x7x1x1(onPlayMoment, summary, 0)
            }
            val onOpen = remember(onOpenMoment, summary) {
                MomentExplorerScreenMomentExplorerBodyClosure5x1x1x7x1x1(onOpenMoment, summary, 1)
            }
            MomentGridTile(
                listEntry = listEntry,
                caption = caption,
                accessibilityLabel = row,
                onPlay = onPlay,
                onOpen = onOpen,
                onLoadError = onCoverLoadError,
                isNew = isMomentNew(summary),
            )
        } else {
            // Keyed on all four captured values, so switching selection mode or swapping a
            // callback yields a fresh handler rather than a stale one.
            val selectSummary = remember(
                isSelecting, onToggleSelection, summary, onOpenMoment,
            ) {
                MomentExplorerScreenMomentExplorerBodyClosure5x1x1x7x3x1(isSelecting, onToggleSelection, summary, onOpenMoment)
            }
            // A row counts as selected when its id is in selectedIds.
            MomentSummaryRow(
                summary = summary,
                onPlay = selectSummary,
                onLoadError = onCoverLoadError,
                isSelecting = isSelecting,
                isSelected = summary.id in selectedIds,
                isNew = isMomentNew(summary),
            )
        }
    }
}
