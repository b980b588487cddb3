package com.bratano.android.features.catchup

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class CatchUpPlayerLambda39(
    val state: CatchUpPlayerState,
    val enabled: Boolean,
    val visible: Boolean,
    val content: (String, Int, Boolean) -> Unit,
    val onTap: Function1<*, *>,
    val onSwipe: Function1<*, *>,
    val modifier: Modifier,
    i: Int
) : (GapComposer, Int) -> Unit {

    override fun invoke(composer: GapComposer, changedArg: Int) {
        val updateChangedFlags = updateChangedFlags(1 or 8)
        val realFlags = composer

        Stage(
            state,
            enabled,
            visible,
            content,
            onTap,
            onSwipe,
            modifier,
            realFlags,
            updateChangedFlags
        )
    }
}
