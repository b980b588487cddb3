/*
 * Collects a flow into an integer state. It either counts every emitted retry request or tracks
 * how many press and focus interactions are currently active.
 */
package com.bratano.android.features.albums

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableIntState

import kotlinx.coroutines.flow.FlowCollector

class AlbumsRetryCollector(
    val retryKeyState: MutableIntState,
    val variant: Byte,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any other value leaves the count unchanged. For example, Press, Focus, then Release
        // leaves 1.
        when (variant.toInt()) {
            // Every emitted retry request bumps the key
            0 -> retryKeyState.intValue += 1
            // Otherwise counts interactions that are still in progress
            else -> when (value) {
                is PressInteraction.Press -> retryKeyState.intValue += 1
                is FocusInteraction.Focus -> retryKeyState.intValue += 1
                is PressInteraction.Release, is FocusInteraction.Unfocus, is PressInteraction.Cancel ->
                    retryKeyState.intValue += -1
            }
        }
    }
}
