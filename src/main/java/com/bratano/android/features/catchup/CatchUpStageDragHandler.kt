/*
 * Moves the stage with the finger along whichever axis has moved further, then decides on release:
 * a long vertical drag moves between moments, a long horizontal drag moves between items, and
 * anything else springs back. The Animatable offset is shared with whatever draws the stage.
 */
package com.bratano.android.features.catchup

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

internal class CatchUpStageDragHandler(
    private val swipeDistance: Float,
    private val onMoveMoment: (Boolean) -> Unit,
    private val onMoveItem: (Boolean) -> Unit,
    private val scope: CoroutineScope,
    private val drag: Animatable<Offset, AnimationVector2D>,
    private val currentState: MutableState<CatchUpPlayerState>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        val pointerInputScope = this
        // These totals are reset at the start of each gesture and measure the whole drag from
        // where it began.
        var totalDragX = 0f
        var totalDragY = 0f
        pointerInputScope.detectDragGestures(
            onDragStart = {
                totalDragX = 0f
                totalDragY = 0f
            },
            onDrag = { change, offset ->
                totalDragX += offset.x
                totalDragY += offset.y
                scope.launch {
                    // Only the dominant axis is shown; for example, totals of (30, -50) snap to
                    // (0, -50). A new coroutine is launched for each drag event.
                    drag.snapTo(
                        Offset(
                            if (abs(totalDragX) > abs(totalDragY)) totalDragX else 0f,
                            if (abs(totalDragX) > abs(totalDragY)) 0f else totalDragY,
                        ),
                    )
                }
                change.consume()
            },
            onDragCancel = {
                release(scope, drag, moved = false)
            },
            onDragEnd = {
                when {
                    // A vertical move needs a larger distance than the horizontal one;
                    // onMoveMoment(true) means the drag went upward.
                    abs(totalDragY) > swipeDistance && abs(totalDragY) > abs(totalDragX) -> {
                        release(scope, drag, moved = true)
                        onMoveMoment(totalDragY < 0f)
                    }

                    // When both axes moved the same distance, neither branch matches and the stage
                    // springs back.
                    abs(totalDragX) > swipeDistance && abs(totalDragX) > abs(totalDragY) -> {
                        // A rightward swipe while at the start has nowhere to go, so it springs
                        // back without calling onMoveItem.
                        if (totalDragX > 0f && currentState.value.isAtStart) {
                            release(scope, drag, moved = false)
                        } else {
                            release(scope, drag, moved = true)
                            // onMoveItem(true) means the drag went to the left.
                            onMoveItem(totalDragX < 0f)
                        }
                    }

                    else -> release(scope, drag, moved = false)
                }
            },
        )
    }

    /**
     * After a move, the offset is reset at once because the content has changed; otherwise it
     * springs back to zero. The reset is launched, so it runs after the callback that follows.
     */
    private fun release(
        scope: CoroutineScope,
        drag: Animatable<Offset, AnimationVector2D>,
        moved: Boolean,
    ) {
        scope.launch {
            if (moved) {
                drag.snapTo(Offset.Zero)
            } else {
                drag.animateTo(Offset.Zero, spring())
            }
        }
    }
}
