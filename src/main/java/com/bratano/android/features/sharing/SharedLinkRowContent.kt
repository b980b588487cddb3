package com.bratano.android.features.sharing

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

import com.bratano.android.core.model.ManagedShareLink

class SharedLinkRowContent(
    val link: ManagedShareLink,
    val content: Function2<Composer, Int, Unit>,
    changed: Int,
    defaults: Int
) : Function2<GapComposer, Int, Unit> {
    val changedFlags: Byte = changed.toByte()
    val defaultFlags: Byte = defaults.toByte()

    override fun invoke(composer: GapComposer, changed: Int) {
        val key = Updater.updateChangedFlags(changedFlags.toInt() or 1)
        ShareLinkSheetsKt.SharedLinkRow(link, content, composer, key, defaultFlags.toInt())
        return Unit
    }
}
