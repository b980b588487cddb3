/*
 * Composes the place detail staggered grid inside a box, filling the available size. On each run
 * it remembers one PlaceDetailGridContentLambda, rebuilding it only when an input that lambda
 * captures changes, and hands it to LazyVerticalStaggeredGrid as the grid content. Layout values
 * such as padding and spacing are computed fresh each run.
 */
package com.bratano.android.features.places

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bratano.android.core.model.PlaceDetail
import com.bratano.android.features.moments.MomentListLayout
import com.bratano.android.i18n.AndroidAppStrings

/** Lays out the place detail moments in a staggered grid. */
class PlaceDetailGridLambda(
    val horizontalPadding: Float,
    val enabled: Boolean,
    val gridState: LazyStaggeredGridState,
    val modifier: Modifier,
    val detail: PlaceDetail,
    val strings: AndroidAppStrings,
    val onRetry: () -> Unit,
    val layout: MomentListLayout,
    val onSelect: (MomentListLayout) -> Unit,
    val onOpen: (String) -> Unit,
    val onShare: (String) -> Unit,
    val onDelete: (String) -> Unit,
    val isLoadingMore: Boolean,
    val loadMoreError: String?,
    val onLoadMore: () -> Unit,
    val isRefreshing: Boolean
) : Function3<BoxScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: BoxScope, composer: Composer, changed: Int) {
        // Skips the body when the parent signals that nothing changed and the group may be
        // skipped; the else branch then jumps past this group.
        if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
            // Spacing starts at 16 and drops to 6 when enabled is true, the same flag the content
            // uses as its selector switch.
            var itemSpacing = 16.0f
            val padding = PaddingValues(horizontal = horizontalPadding.dp, vertical = 16.dp)
            if (enabled) {
                itemSpacing = 6.0f
            }
            val arrangement = Arrangement.spacedBy(6.dp)
            // Uses non-short-circuit or so every changed call runs and records its current value
            // each time; the layout is compared by ordinal.
            val invalid = composer.changed(modifier) or
                composer.changedInstance(detail) or
                composer.changedInstance(strings) or
                composer.changed(onRetry) or
                composer.changed(enabled) or
                composer.changed(layout.ordinal) or
                composer.changed(onSelect) or
                composer.changed(onOpen) or
                composer.changed(onShare) or
                composer.changed(onDelete) or
                composer.changed(isLoadingMore) or
                composer.changed(loadMoreError) or
                composer.changed(onLoadMore) or
                composer.changed(isRefreshing)
            var gridContent = composer.rememberedValue()
            // Composer.Empty means nothing is remembered yet, as on first composition, so the
            // content is built even when no input changed.
            if (invalid || gridContent === Composer.Empty) {
                val lambda = PlaceDetailGridContentLambda(
                    detail,
                    isLoadingMore,
                    loadMoreError,
                    isRefreshing,
                    modifier,
                    strings,
                    onRetry,
                    enabled,
                    layout,
                    onSelect,
                    onOpen,
                    onShare,
                    onDelete,
                    onLoadMore
                )
                // Storing the new lambda keeps it across recompositions until one of the compared
                // inputs changes.
                composer.updateRememberedValue(lambda)
                gridContent = lambda
            }
            // gridState and the padding go to the grid directly, so they are not part of the
            // remembered content's key.
            LazyVerticalStaggeredGrid(
                Modifier.fillMaxSize(),
                gridState,
                padding,
                itemSpacing.dp,
                arrangement,
                null,
                false,
                null,
                gridContent as (LazyStaggeredGridScope) -> Unit,
                composer,
                54
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
