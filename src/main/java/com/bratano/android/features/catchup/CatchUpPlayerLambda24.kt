package com.bratano.android.features.catchup

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class CatchUpPlayerLambda24(
    val state: CatchUpPlayerState,
    val index: Int,
    val onDismiss: () -> Unit,
    val onReplay: () -> Unit,
    val modifier: Modifier,
    i: Int
) : (GapComposer, Int) -> Unit {
    val flags = i.toShort()

    override fun invoke(composer: GapComposer, changedArg: Int) {
        val updateChangedFlags = updateChangedFlags(flags.toInt() or 1)
        val realFlags = composer

        EndCard(state, index, onDismiss, onReplay, modifier, realFlags, updateChangedFlags)
    }
}
