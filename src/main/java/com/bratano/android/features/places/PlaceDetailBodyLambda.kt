/*
 * Holds every argument of a place detail body call and replays them into PlaceDetailBody each time
 * it is invoked, so the body can be recomposed from one captured object.
 */
package com.bratano.android.features.places

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bratano.android.core.model.PlaceDetail
import com.bratano.android.features.moments.MomentListLayout
import androidx.compose.runtime.Composer

/** Recomposes [PlaceDetailBody] with the captured arguments. */
class PlaceDetailBodyLambda(
    val gridState: LazyStaggeredGridState,
    val detail: PlaceDetail,
    val isCompact: Boolean,
    val onAction: () -> Unit,
    val isRefreshing: Boolean,
    val loadMoreError: String?,
    val onOpenAlbum: () -> Unit,
    val onLoadMore: () -> Unit,
    val onMomentClick: (String) -> Unit,
    val onMomentSelect: (String) -> Unit,
    val deletingId: String,
    val reloadReference: () -> Unit,
    val openInteractions: () -> Unit,
    val onLayoutChange: (MomentListLayout) -> Unit,
    val layout: MomentListLayout,
    val onMomentAction: (String) -> Unit,
    val modifier: Modifier,
) {
    /**
     * Must be called from a composable context, since it only delegates to the composable
     * PlaceDetailBody.
     */
    @Composable
    operator fun invoke() {
        // Arguments are positional, so this order must follow PlaceDetailBody's parameters;
        // onMomentAction comes before layout and onLayoutChange here, unlike the constructor
        // order.
        PlaceDetailBody(
            gridState,
            detail,
            isCompact,
            onAction,
            isRefreshing,
            loadMoreError,
            onOpenAlbum,
            onLoadMore,
            onMomentClick,
            onMomentSelect,
            deletingId,
            reloadReference,
            openInteractions,
            onMomentAction,
            layout,
            onLayoutChange,
            modifier,
        )
    }
}
