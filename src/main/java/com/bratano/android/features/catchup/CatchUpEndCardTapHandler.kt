/*
 * Handles taps by marking the card as focused and then passing the tap position to onSelect.
 */
package com.bratano.android.features.catchup

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

private class CatchUpEndCardTapHandler(
    private val onSelect: (Offset) -> Unit,
    private val isFocused: MutableState<Boolean>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        val pointerInputScope = this
        pointerInputScope.detectTapGestures(
            onTap = { position ->
                if (!isFocused.value) {
                    // The write happens only when the card is not already focused, but onSelect
                    // runs on every tap either way.
                    isFocused.value = true
                }
                onSelect(position)
            },
        )
    }
}
