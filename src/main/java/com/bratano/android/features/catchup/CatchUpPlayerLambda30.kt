package com.bratano.android.features.catchup

import androidx.compose.runtime.Composable

/** Restart body of [TopBar]: draws it again with the captured arguments. */
class CatchUpPlayerLambda30(
    val state: CatchUpPlayerState,
    val title: String,
    val onBack: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Redraws with the same state, title and onBack that were captured.
        TopBar(state, title, onBack)
    }
}
