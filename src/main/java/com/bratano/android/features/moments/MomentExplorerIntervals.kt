/*
 * Fills a staggered grid scope with the explorer's rows in a fixed order: an optional new-moments
 * header, the layout picker, a without-place row, then an empty placeholder or one card per
 * moment, and last a loading or load-more-error footer. Implementing Function1 lets a reference to
 * invoke act as the grid's content lambda. Every row except the moment cards spans the full line
 * and has a fixed string key, so the grid keeps each row's state when the rows before it come and
 * go.
 */
package com.bratano.android.features.moments

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.bratano.android.core.model.MomentExplorerPage
import com.bratano.android.core.model.MomentSummary
import com.bratano.android.i18n.AndroidAppStrings

import kotlin.jvm.functions.Function1
import androidx.compose.foundation.lazy.staggeredgrid.items

class MomentExplorerIntervals(
    private val newHeader: (@Composable () -> Unit)?,
    private val withoutPlaceCount: Int,
    private val page: MomentExplorerPage,
    private val isLoadingMore: Boolean,
    private val momentContent: MomentExplorerContent,
    private val modifier: Modifier,
    private val layout: MomentListLayout,
    private val onLayoutChange: (MomentListLayout) -> Unit,
    private val isGrid: Boolean,
    private val onToggleWithoutPlace: () -> Unit,
    private val strings: AndroidAppStrings,
    private val onPlayMoment: (MomentSummary) -> Unit,
    private val onOpenMoment: (MomentSummary) -> Unit,
    private val onCoverLoadError: (Throwable) -> Unit,
    private val isMomentNew: (MomentSummary) -> Boolean,
    private val isSelecting: Boolean,
    private val onToggleSelection: (String) -> Unit,
    private val selection: Set<String>,
    private val onRetryLoadMore: () -> Unit,
    private val onClearFilters: () -> Unit,
) : Function1<LazyStaggeredGridScope, Unit> {

    /**
     * The order of the item calls is the order on screen; moving a call moves its row.
     */
    override fun invoke(scope: LazyStaggeredGridScope) {
                    // The header row exists only when the caller passes a non-null header.
                    newHeader?.let { header ->
                        scope.item(
                            span = StaggeredGridItemSpan.FullLine,
                            key = "new-moments",
                        ) {
                            header()
                        }
                    }
                    scope.item(
                        span = StaggeredGridItemSpan.FullLine,
                        key = "layout-picker",
                    ) {
                        MomentListLayoutPicker(
                            layout = layout,
                            onLayoutChange = onLayoutChange,
                            modifier = modifier,
                        )
                    }
                    // A count of zero or less hides this row; a count of 3 shows it with 3 as
                    // placeCount.
                    if (withoutPlaceCount > 0) {
                        scope.item(span = StaggeredGridItemSpan.FullLine, key = "without-place") {
                            // The function built here is applied at once to the item scope, so it
                            // runs inside this item.
                            MomentExplorerScreenLambda49(
                                modifier = modifier,
                                content = momentContent,
                                onClick = onToggleWithoutPlace,
                                placeCount = withoutPlaceCount,
                            )(this)
                        }
                    }
                    // An empty page shows one placeholder with the clear-filters action in place
                    // of cards, and the footer rows after it still appear.
                    if (page.moments.isEmpty()) {
                        scope.item(
                            span = StaggeredGridItemSpan.FullLine,
                            key = "empty",
                        ) {
                            MomentExplorerEmptyPlaceholder(momentContent, onClearFilters)
                        }
                    } else {
                        val moments = page.moments
                        // The count equals moments.size, so every index maps to one moment. The
                        // key and contentType come from the same helper with second arguments 0
                        // and 1, and the key result is cast to Any for the grid. The grid requires
                        // unique keys, so two moments yielding the same key would fail at layout.
                        // When momentItemSpan returns null, span is null and each card takes the
                        // grid's default single-lane span.
                        scope.items(
                            count = moments.size,
                            key = MomentExplorerScreenMomentExplorerBodyLambdaInlinedItemsDefaultClosure4x0x0x1(moments, 0).let { keyOf -> { index: Int -> keyOf(index) as Any } },
                            contentType = MomentExplorerScreenMomentExplorerBodyLambdaInlinedItemsDefaultClosure4x0x0x1(moments, 1),
                            // The lane span of a moment card depends on the layout.
                            span = momentItemSpan(isGrid)?.let { span -> { _: Int -> span } },
                        ) { index ->
                            MomentExplorerScreenMomentExplorerBodyLambdaInlinedItemsDefaultClosure4x0x0x4(
                                moments, isGrid, strings, onPlayMoment, onOpenMoment, onCoverLoadError,
                                isMomentNew, isSelecting, onToggleSelection, selection,
                            )(this, index)
                        }
                    }
                    // Loading wins over an error: the error row appears only when no load is
                    // running, so a retry in progress hides it.
                    if (isLoadingMore) {
                        scope.item(key = "loading-more", span = StaggeredGridItemSpan.FullLine) {
                            MomentExplorerLoadingMoreItem()
                        }
                    } else if (momentContent.loadMoreError != null) {
                        scope.item(key = "load-more-error", span = StaggeredGridItemSpan.FullLine) {
                            LoadMoreErrorItem(
                                momentContent = momentContent,
                                onRetry = onRetryLoadMore,
                            )
                        }
                    }
    }
}
