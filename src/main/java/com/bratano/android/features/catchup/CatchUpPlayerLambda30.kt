package com.bratano.android.features.catchup

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags

class CatchUpPlayerLambda30(
    val state: CatchUpPlayerState,
    val title: String,
    val onBack: () -> Unit,
    i: Int
) : (GapComposer, Int) -> Unit {
    val flags = i.toShort()

    override fun invoke(composer: GapComposer, changedArg: Int) {
        val updateChangedFlags = updateChangedFlags(flags.toInt() or 1)
        val realFlags = composer

        TopBar(state, title, onBack, realFlags, updateChangedFlags)
    }
}
