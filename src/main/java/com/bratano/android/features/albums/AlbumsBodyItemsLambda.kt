package com.bratano.android.features.albums

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.pager.`PagerDefaults$$ExternalSyntheticLambda0`
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.media3.ui.compose.material3.`PlayerDefaults$$ExternalSyntheticLambda1`

class AlbumsBodyItemsLambda(
    val ownerFilters: List<*>,
    val results: List<*>,
    val refreshing: Boolean,
    val searchQuery: String?,
    val onSearchChange: Function1<*, *>,
    val selectedOwner: String?,
    val onOwnerSelected: Function1<*, *>,
    val onAlbumClick: Function1<*, *>,
    val onAlbumAction: Function1<*, *>,
) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? {
        val content = scope as LazyListIntervalContent
        val searchItem = `PagerDefaults$$ExternalSyntheticLambda0`(searchQuery, onSearchChange, 7.toByte())
        LazyListIntervalContent.`item$default`(content, "search", ComposableLambdaImpl(-1047893717, true, searchItem))
        if (ownerFilters.size > 1) {
            val ownerFilterItem = `PlayerDefaults$$ExternalSyntheticLambda1`(ownerFilters, selectedOwner, onOwnerSelected, 4.toByte())
            LazyListIntervalContent.`item$default`(content, "owner-filter", ComposableLambdaImpl(1216073392, true, ownerFilterItem))
        }
        if (results.isEmpty()) {
            LazyListIntervalContent.`item$default`(content, "empty-search", AlbumsScreenKt.emptySearchItem)
        }
        val itemKey = AlbumsBodyItemKey.INSTANCE
        val size = results.size
        val keyLambda = AlbumsItemsLookupLambda(results, 0.toByte())
        val contentTypeLambda = AlbumsItemsLookupLambda(results, 3.toByte(), false)
        val rowLambda = AlbumsItemsRowLambda(results, onAlbumClick, onAlbumAction)
        content.items(size, keyLambda, contentTypeLambda, ComposableLambdaImpl(802480018, true, rowLambda))
        if (refreshing) {
            LazyListIntervalContent.`item$default`(content, "refreshing", AlbumsScreenKt.refreshingItem)
        }
        return Unit
    }
}
