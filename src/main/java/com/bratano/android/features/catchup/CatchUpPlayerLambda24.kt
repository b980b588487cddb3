package com.bratano.android.features.catchup

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Restart body of [EndCard]: draws it again with the captured arguments. */
class CatchUpPlayerLambda24(
    val state: CatchUpPlayerState,
    val index: Int,
    val onDismiss: () -> Unit,
    val onReplay: () -> Unit,
    val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        // Passes the captured arguments unchanged, so a restart draws the same card as the first
        // call.
        EndCard(state, index, onDismiss, onReplay, modifier)
    }
}
