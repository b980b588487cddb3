package com.bratano.android.features.moments

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.ui.Modifier

import com.bratano.android.core.model.MomentExplorerPage
import com.bratano.android.i18n.AndroidAppStrings

import kotlin.jvm.functions.Function1

class MomentExplorerIntervals(
    private val onNewMoments: ((Int, Int) -> Unit)?,
    private val withoutPlaceCount: Int,
    private val page: MomentExplorerPage,
    private val isLoadingMore: Boolean,
    private val momentContent: MomentExplorerContent,
    private val modifier: Modifier,
    private val layout: MomentListLayout,
    private val onLayoutChange: (MomentListLayout) -> Unit,
    private val isCompact: Boolean,
    private val onChoosePlace: () -> Unit,
    private val strings: AndroidAppStrings,
    private val onMomentOpen: (MomentPreview) -> Unit,
    private val onMomentShare: (MomentPreview) -> Unit,
    private val onMomentLike: (MomentPreview) -> Unit,
    private val onMomentDelete: (MomentPreview) -> Unit,
    private val isPlaceFilterActive: Boolean,
    private val onSelectionChange: (MomentPreview) -> Unit,
    private val selection: Set<String>,
    private val onRetryLoadMore: () -> Unit,
) : Function1<LazyStaggeredGridScope, Unit> {

    override fun invoke(scope: LazyStaggeredGridScope) {
                    onNewMoments?.let { action ->
                        scope.item(
                            span = StaggeredGridItemSpan.FullLine,
                            key = "new-moments",
                        ) {
                            NewMomentsItem(
                                onAction = action,
                                modifier = modifier,
                            )
                        }
                    }
                    scope.item(
                        span = StaggeredGridItemSpan.FullLine,
                        key = "layout-picker",
                    ) {
                        LayoutPickerItem(
                            layout = layout,
                            onLayoutChange = onLayoutChange,
                            modifier = modifier,
                            isCompact = isCompact,
                        )
                    }
                    if (withoutPlaceCount > 0) {
                        scope.item(span = StaggeredGridItemSpan.FullLine, key = "without-place") {
                            WithoutPlaceItem(
                                modifier = modifier,
                                momentContent = momentContent,
                                onChoosePlace = onChoosePlace,
                                count = withoutPlaceCount,
                            )
                        }
                    }
                    if (page.moments.isEmpty()) {
                        scope.item(
                            span = StaggeredGridItemSpan.FullLine,
                            key = "empty",
                        ) {
                            MomentExplorerEmptyPlaceholder(momentContent)
                        }
                    } else {
                        scope.items(
                            items = page.moments,
                            key = { moment -> moment.id },
                            // The lane span of a moment card depends on the compact layout.
                            span = { moment -> momentItemSpan(moment, isCompact) },
                        ) { moment ->
                            MomentExplorerGridItem(
                                moment = moment,
                                isCompact = isCompact,
                                strings = strings,
                                onCardClick = onMomentOpen,
                                onShareClick = onMomentShare,
                                onLikeClick = onMomentLike,
                                onDeleteClick = onMomentDelete,
                                isPlaceFilterActive = isPlaceFilterActive,
                                onSelectionChange = onSelectionChange,
                                selection = selection,
                            )
                        }
                    }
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
