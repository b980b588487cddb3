package com.bratano.android.features.places

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
    val onDelete: (Throwable) -> Unit,
    val isLoadingMore: Boolean,
    val loadMoreError: String?,
    val onLoadMore: () -> Unit,
    val isRefreshing: Boolean
) {
    // Two lanes of tiles in the grid layout, one column of rows otherwise.
    @Composable
    operator fun invoke(p1: BoxScope) {
        var itemSpacing = 16.0f
        val padding = PaddingValues(horizontal = horizontalPadding.dp, vertical = 16.dp)
        if (enabled) {
            itemSpacing = 6.0f
        }
        val arrangement = Arrangement.spacedBy(6.dp)
        val gridContent = remember(
            modifier, detail, strings, onRetry, enabled, layout, onSelect, onOpen, onShare, onDelete,
            isLoadingMore, loadMoreError, onLoadMore, isRefreshing,
        ) {
            PlaceDetailGridContentLambda(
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
        }
        LazyVerticalStaggeredGrid(
            StaggeredGridCells.Fixed(if (enabled) 2 else 1),
            Modifier.fillMaxSize(),
            gridState,
            padding,
            false,
            itemSpacing.dp,
            arrangement,
            content = gridContent,
        )
    }
}
