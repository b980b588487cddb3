package com.bratano.android.features.catchup

import androidx.compose.animation.core.Animatable
import androidx.compose.material3.PredictiveBackChildTransformOrigin
import androidx.compose.material3.calculatePredictiveBackScaleX
import androidx.compose.material3.calculatePredictiveBackScaleY
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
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
                p1 as ReusableGraphicsLayerScope
                p1.translationX = (animatable.value as Number).toFloat()
            }
            1 -> {
                p1 as ReusableGraphicsLayerScope
                val progress = (animatable.value as Number).toFloat()
                val scaleX = p1.calculatePredictiveBackScaleX(progress)
                val scaleY = p1.calculatePredictiveBackScaleY(progress)
                p1.scaleY = if (scaleY != 0f) scaleX / scaleY else 1f
                p1.transformOrigin = PredictiveBackChildTransformOrigin
            }
            2 -> {
                p1 as ReusableGraphicsLayerScope
                val offset = animatable.value as Offset
                p1.translationX = offset.x
                p1.translationY = offset.y * 0.35f
            }
            else -> {
                return IntOffset(
                    x = 0,
                    y = (animatable.value as Number).toFloat().roundToInt()
                )
            }
        }
        return Unit
    }
}
