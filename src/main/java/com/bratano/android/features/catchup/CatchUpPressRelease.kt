/*
 * Ends a pending press interaction and clears it so that it is emitted only once.
 */
package com.bratano.android.features.catchup

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState

internal suspend fun releasePress(
    source: MutableInteractionSource?,
    pressed: MutableState<PressInteraction.Press?>,
    isPressed: Boolean,
) {
    // If no press is pending, nothing is emitted.
    val press = pressed.value ?: return
    // A press that is still held ends as a Release, while any other case ends as a Cancel.
    val interaction = if (isPressed) {
        PressInteraction.Release(press)
    } else {
        PressInteraction.Cancel(press)
    }
    source?.emit(interaction)
    // This is cleared even when source is null, so a repeated call does nothing.
    pressed.value = null
}
