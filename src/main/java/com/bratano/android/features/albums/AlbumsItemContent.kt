/*
 * Renders one lazy-list row, either an album row or a shared moment row, depending on which
 * constructor built the instance. Each constructor stores its list, callbacks and a variant tag in
 * shared untyped fields. invoke reads the tag and casts those fields back to the types that
 * constructor stored. Row callbacks are remembered against their inputs, so recompositions of the
 * same item reuse the same function objects.
 */
package com.bratano.android.features.albums

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.core.model.SharedMomentSummary
import com.bratano.android.features.sharing.SharedMomentRow
import com.bratano.android.features.sharing.readableWidth
import com.bratano.android.i18n.AndroidAppStrings
import androidx.compose.runtime.Composer
import okhttp3.internal.http2.Http2Connection

class AlbumsItemContent {
    // 0: album rows, otherwise shared moment rows
    val variant: Byte
    /**
     * Typed only through the constructors, and the index passed to invoke must lie inside it.
     */
    val items: List<*>

    // The watch-new callback for album rows, the strings for shared moment rows
    val onWatchNew: Any?
    val onOpen: Function1<*, Unit>

    constructor(
        items: List<SharedMomentSummary>,
        strings: AndroidAppStrings,
        onOpen: (SharedMomentSummary) -> Unit,
    ) {
        variant = 1
        this.items = items
        onWatchNew = strings
        this.onOpen = onOpen
    }

    constructor(
        items: List<FamilyCollection>,
        onOpen: (FamilyCollection) -> Unit,
        onWatchNew: ((FamilyCollection) -> Unit)?,
    ) {
        variant = 0
        this.items = items
        this.onOpen = onOpen
        this.onWatchNew = onWatchNew
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(impl: LazyItemScope, intValue: Int) {
        // Each branch casts the shared fields back to the types its constructor stored alongside
        // that tag.
        when (variant.toInt()) {
            0 -> {
                val function = onWatchNew as ((FamilyCollection) -> Unit)?
                val collection = items.get(intValue) as FamilyCollection
                val value = remember(onOpen, collection) { OpenCollectionAction(onOpen as (FamilyCollection) -> Unit, collection, 0) }
                val value2: Function0<Unit>?
                if (function == null) {
                    value2 = null
                } else {
                    value2 = remember(function, collection) { OpenCollectionAction(function, collection, 1) }
                }
                AlbumRow(collection, value, value2)
            }
            else -> {
                val summary = items.get(intValue) as SharedMomentSummary
                val strings = onWatchNew as AndroidAppStrings
                val modifier: Modifier = readableWidth()
                // The closure is keyed on onOpen and summary, so a different item at this index
                // gets a fresh closure.
                val rememberedValue = remember(onOpen, summary) { { (onOpen as (SharedMomentSummary) -> Unit)(summary) } }
                SharedMomentRow(summary, strings, modifier, rememberedValue)
            }
        }
    }
}
