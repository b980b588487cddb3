/*
 * Draws one row of the shared links list by taking the link at the given index from the captured
 * list and showing it with SharedLinkRow.
 */
package com.bratano.android.features.sharing

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.bratano.android.core.model.ManagedShareLink
import androidx.compose.runtime.Composer

// Item content of the shared links list: one row per link.
class SharedLinksScreenSharedLinksScreenLambdaInlinedItemsDefaultClosure22x1x0x0x8(
    private val items: ArrayList<ManagedShareLink>
) {
    @Composable
    operator fun invoke(
        items: LazyItemScope,
        index: Int,
    ) {
            // The qualified this reaches the captured list, because the parameter named items is
            // the LazyItemScope.
            val link = this@SharedLinksScreenSharedLinksScreenLambdaInlinedItemsDefaultClosure22x1x0x0x8.items[index]
            SharedLinkRow(
                link,
                null,
            )
    }
}
