package com.bratano.android.features.moments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.bratano.android.core.model.MomentExplorerPage
import com.bratano.android.i18n.AndroidAppStrings

import kotlin.jvm.functions.Function3

class MomentExplorerGridContent(
    private val horizontalPadding: Dp,
    private val compact: Boolean,
    private val listState: LazyStaggeredGridState,
    private val onNewMoments: ((Int, Int) -> Unit)?,
    private val modifier: Modifier,
    private val layout: MomentListLayout,
    private val onLayoutChange: (MomentListLayout) -> Unit,
    private val withoutPlaceCount: Int,
    private val momentContent: MomentExplorerContent,
    private val onChoosePlace: () -> Unit,
    private val page: MomentExplorerPage,
    private val strings: AndroidAppStrings,
    private val onMomentOpen: (MomentPreview) -> Unit,
    private val onMomentShare: (MomentPreview) -> Unit,
    private val onMomentLike: (MomentPreview) -> Unit,
    private val onMomentDelete: (MomentPreview) -> Unit,
    private val isPlaceFilterActive: Boolean,
    private val onSelectionChange: (MomentPreview) -> Unit,
    private val selection: Set<String>,
    private val isLoadingMore: Boolean,
    private val onRetryLoadMore: () -> Unit,
) : Function3<BoxScope, Composer, Int, Unit> {

    override fun invoke(
        scope: BoxScope,
        composer: Composer,
        changed: Int,
    ) {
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
                    verticalItemSpacing = if (compact) 6.dp else 12.dp,
                    modifier = Modifier.fillMaxSize(),
                    content =
                        MomentExplorerIntervals(
                            onNewMoments = onNewMoments,
                            withoutPlaceCount = withoutPlaceCount,
                            page = page,
                            isLoadingMore = isLoadingMore,
                            momentContent = momentContent,
                            modifier = modifier,
                            layout = layout,
                            onLayoutChange = onLayoutChange,
                            isCompact = compact,
                            onChoosePlace = onChoosePlace,
                            strings = strings,
                            onMomentOpen = onMomentOpen,
                            onMomentShare = onMomentShare,
                            onMomentLike = onMomentLike,
                            onMomentDelete = onMomentDelete,
                            isPlaceFilterActive = isPlaceFilterActive,
                            onSelectionChange = onSelectionChange,
                            selection = selection,
                            onRetryLoadMore = onRetryLoadMore,
                        ),
                )
    }
}
