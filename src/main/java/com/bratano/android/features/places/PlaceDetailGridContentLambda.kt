/*
 * Builds the item list of the place detail staggered grid from a PlaceDetail and its paging flags.
 * Invoking it adds fixed header, heading and layout picker rows in that order. It then adds either
 * one empty-state row or one interval holding every moment, then at most one loading or error row,
 * then an optional refreshing row. Each row is a composable wrapped with a fixed integer key and a
 * string item key.
 */
package com.bratano.android.features.places

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridInterval
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent
import androidx.compose.foundation.pager.`PagerDefaults$$ExternalSyntheticLambda0`
import androidx.compose.foundation.text.`TextFieldCursorKt$$ExternalSyntheticLambda0`
import androidx.compose.material3.`SegmentedButtonKt$$ExternalSyntheticLambda3`
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import com.bratano.android.core.model.PlaceDetail
import com.bratano.android.features.albums.AlbumsItemsLambda
import com.bratano.android.features.catchup.CatchUpPlayerLambda
import com.bratano.android.features.moments.MomentListLayout
import com.bratano.android.i18n.AndroidAppStrings

/** Fills the place detail grid: header, heading, layout picker, moments and paging rows. */
class PlaceDetailGridContentLambda(
    val detail: PlaceDetail,
    val isLoadingMore: Boolean,
    val loadMoreError: String?,
    val isRefreshing: Boolean,
    val modifier: Modifier,
    val strings: AndroidAppStrings,
    val onRetry: () -> Unit,
    val selectorEnabled: Boolean,
    val layout: MomentListLayout,
    val onSelect: (MomentListLayout) -> Unit,
    val onOpen: (String) -> Unit,
    val onShare: (String) -> Unit,
    val onDelete: (String) -> Unit,
    val onLoadMore: () -> Unit
) : Function1<LazyStaggeredGridIntervalContent, Unit> {
    /**
     * Items appear in the order they are added; for example, ten moments while loading more give 3
     * + 10 + 1 = 14 items, and no moments with no flags set give four.
     */
    override fun invoke(gridContent: LazyStaggeredGridIntervalContent) {
        val headerContent = `TextFieldCursorKt$$ExternalSyntheticLambda0`(
            modifier,
            detail,
            strings,
            onRetry,
            3.toByte()
        )
        // Item keys must stay unique across the whole grid, including the keys produced for
        // moments, or the lazy grid fails on the duplicate.
        gridContent.item(key = "header", content = ComposableLambdaImpl(-1547163718, true, headerContent))
        val headingContent = `SegmentedButtonKt$$ExternalSyntheticLambda3`(2.toByte(), modifier, selectorEnabled)
        gridContent.item(
            key = "moments-heading",
            content = ComposableLambdaImpl(-1249315279, true, headingContent)
        )
        val pickerContent = PlaceDetailLayoutPickerLambda(layout, onSelect, modifier, selectorEnabled, 0.toByte())
        gridContent.item(
            key = "layout-picker",
            content = ComposableLambdaImpl(-1705147854, true, pickerContent)
        )
        // An empty moment list swaps the whole moments interval for a single empty-state row.
        if (detail.moments.isEmpty()) {
            val emptyContent = PlaceDetailStateItemLambda(modifier, 0.toByte())
            gridContent.item(key = "empty", content = ComposableLambdaImpl(964832597, true, emptyContent))
        } else {
            val moments = detail.moments
            val momentKey = PlaceDetailBodyMomentKey.INSTANCE
            val spanFor = CatchUpPlayerLambda(5.toByte(), selectorEnabled)
            val size = moments.size
            // Key, content type and span lookups all index the same moments list, so they stay
            // aligned with the size passed to the interval.
            val keyAt = AlbumsItemsLambda(moments, 6.toByte())
            val contentTypeAt = AlbumsItemsLambda(moments, 7.toByte(), false)
            val spanAt = `Latch$await$2$2`(spanFor, moments, 12.toByte())
            val itemContent = PlaceDetailMomentItemsContent(
                moments,
                selectorEnabled,
                detail,
                strings,
                onOpen,
                onShare,
                onDelete
            )
            val item = ComposableLambdaImpl(-334987442, true, itemContent)
            // Adds all moments as one interval of size items rather than one item call each; the
            // lookups above are asked per index.
            gridContent.intervals.addInterval(size, LazyStaggeredGridInterval(keyAt, contentTypeAt, spanAt, item))
        }
        // Loading takes priority: the load-more error row only appears when no page is loading and
        // an error message is present.
        if (isLoadingMore) {
            gridContent.item(key = "loading-more", content = loadingMoreLambda)
        } else {
            val error = loadMoreError
            if (error != null) {
                val errorContent = `PagerDefaults$$ExternalSyntheticLambda0`(error, onLoadMore, 15.toByte())
                gridContent.item(
                    key = "load-more-error",
                    content = ComposableLambdaImpl(-440365605, true, errorContent)
                )
            }
        }
        // The refreshing row is independent of paging and, when shown, is always the last row.
        if (isRefreshing) {
            val refreshingContent = PlaceDetailStateItemLambda(modifier, 1.toByte())
            gridContent.item(
                key = "refreshing",
                content = ComposableLambdaImpl(-992476916, true, refreshingContent)
            )
        }
    }
}
