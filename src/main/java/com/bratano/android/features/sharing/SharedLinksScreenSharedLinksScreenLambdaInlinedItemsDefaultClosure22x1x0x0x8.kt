package com.bratano.android.features.sharing

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.bratano.android.core.model.ManagedShareLink

// Item content of the shared links list: one row per link.
class SharedLinksScreenSharedLinksScreenLambdaInlinedItemsDefaultClosure22x1x0x0x8(
    private val items: ArrayList<ManagedShareLink>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        items: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(items)) 4 else 2) or changed
        }
        if ((changed and 48) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        if (composer.shouldExecute(dirty and 1, (dirty and 147) != 146)) {
            val link = this@SharedLinksScreenSharedLinksScreenLambdaInlinedItemsDefaultClosure22x1x0x0x8.items[index]
            composer.startReplaceGroup(545292038)
            SharedLinkRow(
                link,
                null,
                composer,
                0,
                2
            )
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
