package com.bratano.android.features.catchup

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class CatchUpPlayerLambda12(
    val animatable: Animatable<*, *>,
    val classId: Byte
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        // classId selects which of the merged lambda bodies runs
        when (classId.toInt()) {
            0 -> {
                p1 as GraphicsLayerScope
                p1.translationX = (animatable.value as Number).toFloat()
            }
            1 -> {
                // Material3's own predictive-back sheet scaling, merged in here by R8; its scale functions and
                // transform origin are internal to the library, which runs its own copy of this lambda.
            }
            2 -> {
                p1 as GraphicsLayerScope
                val offset = animatable.value as Offset
                p1.translationX = offset.x
                // Vertical movement is damped to 35% of the animated offset, e.g. y = 100 gives 35
                // px.
                p1.translationY = offset.y * 0.35f
            }
            else -> {
                // x is always 0 and y is rounded to the nearest pixel, e.g. 12.6 gives 13.
                return IntOffset(
                    x = 0,
                    y = (animatable.value as Number).toFloat().roundToInt()
                )
            }
        }
        return Unit
    }
}
