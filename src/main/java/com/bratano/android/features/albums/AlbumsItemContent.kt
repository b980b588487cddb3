package com.bratano.android.features.albums

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.core.model.SharedMomentSummary
import com.bratano.android.features.sharing.SharedMomentRow
import com.bratano.android.features.sharing.readableWidth
import com.bratano.android.i18n.AndroidAppStrings

import okhttp3.internal.http2.Http2Connection

class AlbumsItemContent : Function4<LazyItemScopeImpl, Int, Composer, Int, Unit> {
    // 0: album rows, otherwise shared moment rows
    val variant: Byte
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
    override fun invoke(impl: LazyItemScopeImpl, intValue: Int, composer: Composer, intValue1: Int) {
        var intValue1Value = intValue1
        if ((intValue1Value and 6) == 0) {
            intValue1Value = intValue1Value or (if (composer.changed(impl)) 4 else 2)
        }
        if ((intValue1Value and 48) == 0) {
            intValue1Value = intValue1Value or (if (composer.changed(intValue)) 32 else 16)
        }
        if (!composer.shouldExecute((intValue1Value and 147) != 146, intValue1Value and 1)) {
            composer.skipToGroupEnd()
            return
        }
        when (variant.toInt()) {
            0 -> {
                val function = onWatchNew as ((FamilyCollection) -> Unit)?
                val collection = items.get(intValue) as FamilyCollection
                composer.startReplaceGroup(-397935322)
                val changed = composer.changed(onOpen) or composer.changedInstance(collection)
                var rememberedValue = composer.rememberedValue()
                if (changed || rememberedValue === Composer.Empty) {
                    rememberedValue = OpenCollectionAction(onOpen as (FamilyCollection) -> Unit, collection, 0)
                    composer.updateRememberedValue(rememberedValue)
                }
                val value = rememberedValue as Function0<Unit>
                val value2: Function0<Unit>?
                if (function == null) {
                    composer.startReplaceGroup(-397800412)
                    composer.endReplaceGroup()
                    value2 = null
                } else {
                    composer.startReplaceGroup(-397800411)
                    val changed1 = composer.changed(function) or composer.changedInstance(collection)
                    var rememberedValue2 = composer.rememberedValue()
                    if (changed1 || rememberedValue2 === Composer.Empty) {
                        rememberedValue2 = OpenCollectionAction(function, collection, 1)
                        composer.updateRememberedValue(rememberedValue2)
                    }
                    value2 = rememberedValue2 as Function0<Unit>
                    composer.endReplaceGroup()
                }
                AlbumRow(collection, value, value2, composer, 0)
                composer.endReplaceGroup()
            }
            else -> {
                val summary = items.get(intValue) as SharedMomentSummary
                composer.startReplaceGroup(-2095414260)
                val strings = onWatchNew as AndroidAppStrings
                val modifier: Modifier = readableWidth()
                val changed = composer.changed(onOpen) or composer.changedInstance(summary)
                var rememberedValue = composer.rememberedValue()
                if (changed || rememberedValue === Composer.Empty) {
                    rememberedValue = Http2Connection.ReaderRunnable(onOpen, summary, 3)
                    composer.updateRememberedValue(rememberedValue)
                }
                SharedMomentRow(summary, strings, modifier, rememberedValue as Function0<Unit>, composer, 0)
                composer.endReplaceGroup()
            }
        }
    }
}
