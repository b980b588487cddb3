/*
 * Two flow collectors turn a stream of (last visible index, total count) pairs into load-more
 * calls. Each passes its own cursor, refresh, loading and error flags to shouldLoadMoreMoments and
 * calls onLoadMore only when that check returns true. The flags are fixed when a collector is
 * built, so a new collector is needed to see changed values.
 */
package com.bratano.android.features.places

import com.bratano.android.core.model.MomentExplorerPage
import com.bratano.android.core.model.PlaceDetail
import com.bratano.android.features.moments.MomentExplorerContent
import com.bratano.android.features.moments.shouldLoadMoreMoments

import kotlinx.coroutines.flow.FlowCollector

class PlaceDetailLoadMoreCollector(
    private val detail: PlaceDetail,
    private val isRefreshing: Boolean,
    private val isLoadingMore: Boolean,
    private val loadMoreError: String?,
    private val onLoadMore: () -> Unit,
) : FlowCollector<Pair<Int?, Int>> {
    override suspend fun emit(value: Pair<Int?, Int>) {
        val (lastVisibleIndex, totalCount) = value
        if (
            shouldLoadMoreMoments(
                lastVisibleIndex ?: -1,
                totalCount,
                detail.nextCursor != null,
                isRefreshing,
                isLoadingMore,
                loadMoreError != null,
            )
        ) {
            onLoadMore()
        }
    }
}

class MomentExplorerLoadMoreCollector(
    private val page: MomentExplorerPage?,
    private val isRefreshing: Boolean,
    private val isLoadingMore: Boolean,
    private val content: MomentExplorerContent,
    private val onLoadMore: () -> Unit,
) : FlowCollector<Pair<Int?, Int>> {
    override suspend fun emit(value: Pair<Int?, Int>) {
        val (lastVisibleIndex, totalCount) = value
        if (
            shouldLoadMoreMoments(
                lastVisibleIndex ?: -1,
                totalCount,
                page?.nextCursor != null,
                isRefreshing,
                isLoadingMore,
                content.loadMoreError != null,
            )
        ) {
            onLoadMore()
        }
    }
}
