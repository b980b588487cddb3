package com.bratano.android.features.moments

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import kotlin.jvm.functions.Function2

class MomentExplorerBodyContent(
    private val state: LazyStaggeredGridState,
    private val momentContent: MomentExplorerContent,
    private val isCompact: Boolean,
    private val isLoadingMore: Boolean,
    private val onAddClick: () -> Unit,
    private val onFilterClick: () -> Unit,
    private val onClearClick: () -> Unit,
    private val onSortChange: (MomentExplorerSort) -> Unit,
    private val onViewChange: (MomentExplorerView?) -> Unit,
    private val title: String,
    private val onRefreshClick: () -> Unit,
    private val onLayoutChange: (MomentListLayout) -> Unit,
    private val onActionClick: () -> Unit,
    private val onSelectionChange: (MomentPreview) -> Unit,
    private val onGridAction: (MomentGridMenuAction, MomentPreview) -> Unit,
    private val layout: MomentListLayout,
    private val onPlaceAction: (MomentPlaceAction) -> Unit,
    private val isPlaceFilterActive: Boolean,
    private val selection: Set<String>,
    private val onRetryLoadMore: (MomentPreview?) -> Unit,
    private val modifier: Modifier,
) : Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        MomentExplorerBody(
            state = state,
            momentContent = momentContent,
            isCompact = isCompact,
            isLoadingMore = isLoadingMore,
            onAddClick = onAddClick,
            onFilterClick = onFilterClick,
            onClearClick = onClearClick,
            onSortChange = onSortChange,
            onViewChange = onViewChange,
            title = title,
            onRefreshClick = onRefreshClick,
            onLayoutChange = onLayoutChange,
            onActionClick = onActionClick,
            onSelectionChange = onSelectionChange,
            onGridAction = onGridAction,
            layout = layout,
            onPlaceAction = onPlaceAction,
            isPlaceFilterActive = isPlaceFilterActive,
            selection = selection,
            onRetryLoadMore = onRetryLoadMore,
            modifier = modifier,
        )
    }
}
