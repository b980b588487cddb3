/*
 * Moves an animated exit offset from a suspend block: classId 0 snaps it straight to offset; any
 * other classId adds offset to the current value, floored at zero.
 */
package com.bratano.android.features.catchup

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

class CatchUpPlayerCatchUpPlayerContentClosure3x1x1x1(
    val exitOffset: Animatable<Float, AnimationVector1D>,
    val offset: Float,
    val classId: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val f = offset
        val animatable = exitOffset
        when (classId.toInt()) {
            0 -> animatable.snapTo(f)
            else -> {
                var target = animatable.value + f
                // For example, value 10 with offset -25 gives -15, which is snapped to 0 instead.
                if (target < 0.0f) {
                    target = 0.0f
                }
                animatable.snapTo(target)
            }
        }
    }
}
