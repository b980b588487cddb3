package com.bratano.android.features.sharing

import androidx.compose.runtime.MutableIntState

// Bumps the refresh key so the shared links are loaded again.
class SharedLinksScreenSharedLinksScreenClosure3x1x1(
    private val refreshKey: MutableIntState
) : () -> Unit {
    /**
     * Incrementing gives a new value on every call, so repeated taps still change the key.
     */
    override fun invoke() {
        refreshKey.intValue += 1
    }
}
