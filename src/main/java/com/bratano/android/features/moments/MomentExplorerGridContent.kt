/*
 * Lays out the moment explorer as a two-lane vertical staggered grid. Invoking the class builds
 * the grid with fixed padding and spacing, then passes nearly all its fields to a new
 * MomentExplorerIntervals, whose invoke fills the grid with rows. The scroll position lives in the
 * caller's listState, so a new instance of this class built with the same state keeps the scroll
 * position.
 */
package com.bratano.android.features.moments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.bratano.android.core.model.MomentExplorerPage
import com.bratano.android.core.model.MomentSummary
import com.bratano.android.i18n.AndroidAppStrings
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function3

/**
 * Of the fields, horizontalPadding and listState shape only the grid, and isGrid shapes both the
 * grid and the rows. All the others pass unchanged to MomentExplorerIntervals, which owns all item
 * content.
 */
class MomentExplorerGridContent(
    private val horizontalPadding: Dp,
    private val isGrid: Boolean,
    private val listState: LazyStaggeredGridState,
    private val newHeader: (@Composable () -> Unit)?,
    private val modifier: Modifier,
    private val layout: MomentListLayout,
    private val onLayoutChange: (MomentListLayout) -> Unit,
    private val withoutPlaceCount: Int,
    private val momentContent: MomentExplorerContent,
    private val onToggleWithoutPlace: () -> Unit,
    private val page: MomentExplorerPage,
    private val strings: AndroidAppStrings,
    private val onPlayMoment: (MomentSummary) -> Unit,
    private val onOpenMoment: (MomentSummary) -> Unit,
    private val onCoverLoadError: (Throwable) -> Unit,
    private val isMomentNew: (MomentSummary) -> Boolean,
    private val isSelecting: Boolean,
    private val onToggleSelection: (String) -> Unit,
    private val selection: Set<String>,
    private val isLoadingMore: Boolean,
    private val onRetryLoadMore: () -> Unit,
    private val onClearFilters: () -> Unit,
) {

    /**
     * Emits the grid, so it must run in a composable context. The grid takes
     * Modifier.fillMaxSize() rather than the modifier field; that field goes to the layout picker
     * and the without-place row instead.
     */
    @Composable
    operator fun invoke(
        scope: BoxScope,
    ) {
                // Fixed(2) gives two equal lanes whatever the width: on a 360dp screen with 16dp
                // horizontal padding, each lane is (360 - 32 - 6) / 2 = 161dp. Rows are 6dp apart
                // in grid mode and 12dp apart otherwise. The content is the invoke of a
                // MomentExplorerIntervals built on each recomposition, so the items always follow
                // the current page, selection and loading flags.
                LazyVerticalStaggeredGrid(
                    columns = StaggeredGridCells.Fixed(2),
                    state = listState,
                    contentPadding =
                        PaddingValues(
                            start = horizontalPadding,
                            top = 16.dp,
                            end = horizontalPadding,
                            bottom = 16.dp,
                        ),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalItemSpacing = if (isGrid) 6.dp else 12.dp,
                    modifier = Modifier.fillMaxSize(),
                    content =
                        MomentExplorerIntervals(
                            newHeader = newHeader,
                            withoutPlaceCount = withoutPlaceCount,
                            page = page,
                            isLoadingMore = isLoadingMore,
                            momentContent = momentContent,
                            modifier = modifier,
                            layout = layout,
                            onLayoutChange = onLayoutChange,
                            isGrid = isGrid,
                            onToggleWithoutPlace = onToggleWithoutPlace,
                            strings = strings,
                            onPlayMoment = onPlayMoment,
                            onOpenMoment = onOpenMoment,
                            onCoverLoadError = onCoverLoadError,
                            isMomentNew = isMomentNew,
                            isSelecting = isSelecting,
                            onToggleSelection = onToggleSelection,
                            selection = selection,
                            onRetryLoadMore = onRetryLoadMore,
                            onClearFilters = onClearFilters,
                        )::invoke,
                )
    }
}
