/*
 * Listens for vertical drags on the end card, adding up each drag's Y movement from start to end,
 * and calls onBackToLast when the finger lifts after a large enough upward drag.
 */
package com.bratano.android.features.catchup

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class CatchUpEndCardDragHandler(
    private val currentState: CatchUpPlayerState,
    private val onBackToLast: () -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        val pointerInputScope = this
        // With no moments, the handler returns at once and drags on the end card do nothing.
        if (currentState.moments.isEmpty()) return
        var dragY = 0f
        pointerInputScope.detectDragGestures(
            onDragStart = { dragY = 0f },
            onDrag = { change, offset ->
                change.consume()
                dragY += offset.y
            },
            onDragCancel = {},
            onDragEnd = {
                if (dragY < -Sizes.EXPLORATION_PAGE_DRAG_TRIGGER) {
                    // dragY is negative for upward movement, so only a net upward drag beyond the
                    // trigger distance fires; downward or short drags just reset the total.
                    onBackToLast()
                }
                dragY = 0f
            },
        )
    }
}
