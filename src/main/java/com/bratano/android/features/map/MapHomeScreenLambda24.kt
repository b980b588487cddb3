package com.bratano.android.features.map

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

class MapHomeScreenLambda24(
    val count: Int,
    val unseenCount: Int,
    val onClick: () -> Unit,
    val onUnseenClick: () -> Unit,
    val changed: Int,
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, flags: Int) {
        val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
        FamilyMapKt.MomentsPill(count, unseenCount, onClick, onUnseenClick, composer, updateChangedFlags)
    }
}
