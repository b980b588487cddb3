package com.bratano.android.features.map

import androidx.compose.runtime.Composable

class MapHomeScreenLambda28(
    private val text: String,
    private val onClick: Function0<Unit>,
    private val selected: Boolean,
    // Recompose flags of the original call; the Compose compiler supplies its own for this call.
    mask0: Int,
    isExitProgressOne: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        MapMenuItem(text, onClick, selected)
    }
}
