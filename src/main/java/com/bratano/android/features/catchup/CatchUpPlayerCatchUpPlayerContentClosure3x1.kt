/*
 * Handles horizontal swipes on the player's word area, moving the view with the finger and then
 * either closing the player or springing back. Each gesture is accepted only when it starts
 * between wordsTop and wordsBottom while a moment is shown. It is committed only once it passes
 * touch slop heading mostly right. While committed, each move consumes the event and launches an
 * update of exitOffset with the drag distance. On release, a coroutine animates exitOffset off
 * screen and calls the close callback, or animates it back to zero.
 */
package com.bratano.android.features.catchup

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

class CatchUpPlayerCatchUpPlayerContentClosure3x1(
    private val state: CatchUpPlayerState,
    private val scope: CoroutineScope,
    private val hostTop: MutableFloatState,
    private val wordsTop: MutableFloatState,
    private val wordsBottom: MutableFloatState,
    private val exitOffset: Animatable<Float, AnimationVector1D>,
    private val currentOnClose: MutableState<() -> Unit>
) : PointerInputEventHandler {
    override suspend operator fun PointerInputScope.invoke() {
        // Swipes faster than 800 dp per second close the player
        val flingVelocity = density * 800f
        awaitEachGesture {
            // Predicate 1: Check gesture start
            val down = awaitFirstDown()

            // Adding hostTop puts the touch in the same coordinates as the word bounds; for
            // example, hostTop 100 and touch y 50 give 150, which is accepted if the words span
            // 120 to 300.
            val localY = hostTop.floatValue + down.position.y
            // Bounds check 1: Ignore if outside words bounds
            if (state.currentMoment == null || localY < wordsTop.floatValue || localY > wordsBottom.floatValue) {
                // Returning without consuming leaves the touch to other handlers, and
                // awaitEachGesture waits for all pointers to lift before starting again.
                return@awaitEachGesture
            }

            // Seeding with the down sample lets a short, quick flick still produce a velocity.
            val velocityTracker = VelocityTracker()
            velocityTracker.addPosition(
                down.uptimeMillis,
                down.position
            )
            
            var totalDrag = Offset.Zero
            var started = false

            // Drag logic
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Main)
                val mainChange = event.changes.firstOrNull { it.id == down.id }
                // Lifting the finger, or losing the pointer that started the gesture, ends the
                // drag.
                if (mainChange == null || !mainChange.pressed) {
                    break
                }

                val drag = mainChange.positionChange()
                totalDrag += drag
                velocityTracker.addPosition(
                    mainChange.uptimeMillis,
                    mainChange.position
                )

                // Direction is decided once, at slop: with slop 8, a total of (10, 4) starts the
                // swipe, while (-10, 2) or (3, 9) ends the gesture with no swipe.
                if (!started && totalDrag.getDistance() > viewConfiguration.touchSlop) {
                    // Predicate 2: Check drag direction
                    if (totalDrag.x > 0 && abs(totalDrag.x) > abs(totalDrag.y)) {
                        started = true
                    } else {
                        break
                    }
                }

                if (started) {
                    // Consuming keeps other pointer handlers from acting on the same moves.
                    mainChange.consume()
                    // Update offset
                    val clampedOffset = maxOf(0f, totalDrag.x)
                    // Clamping at zero keeps the content from moving left if the finger drifts
                    // back past where it started.
                    scope.launch(block = CatchUpPlayerCatchUpPlayerContentClosure3x1x1x1(exitOffset, clampedOffset, 0))
                }
            }

            if (started) {
                val widthLimit = size.width.toFloat()
                val velocity = velocityTracker.calculateVelocity()
                
                // Predicate 3: Threshold Check
                scope.launch {
                    // Either test closes: with a width of 900 px, a 310 px drag passes the
                    // one-third line of 300, and so does a short drag released faster than
                    // flingVelocity.
                    if (totalDrag.x > widthLimit / 3f || velocity.x > flingVelocity) {
                        exitOffset.animateTo(widthLimit, tween(200))
                        // animateTo suspends, so close runs only after the slide-out ends, and it
                        // reads the callback's current value at that moment.
                        currentOnClose.value()
                    } else {
                        exitOffset.animateTo(0f, spring())
                    }
                }
            }
        }
    }
}
