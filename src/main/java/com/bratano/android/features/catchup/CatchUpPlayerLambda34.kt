package com.bratano.android.features.catchup

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.CrossfadeCrossfadeClosure4x1
import androidx.compose.animation.EnterExitTransitionExpandVerticallyClosure2
import androidx.compose.animation.EnterTransitionImpl
import androidx.compose.animation.ExitTransitionImpl
import androidx.compose.animation.Slide
import androidx.compose.animation.TransformOriginVectorConverter
import androidx.compose.animation.TransitionData
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntOffset

class CatchUpPlayerLambda34(
    val useSlide: Boolean,
    val reversed: Boolean
) : (AnimatedContentTransitionScope<*>) -> ContentTransform {
    override fun invoke(
        scope: AnimatedContentTransitionScope<*>
    ): ContentTransform {
        val animationSpec = tween<IntOffset>(250)

        return if (useSlide) {
            val function = CatchUpPlayerLambda43(0.toByte(), reversed)
            val converter = TransformOriginVectorConverter
            val slideIntoContainer = Slide(EnterExitTransitionExpandVerticallyClosure2(function, 2.toByte()), animationSpec)
            val enterTransition = EnterTransitionImpl(TransitionData(null, slideIntoContainer, null, null, null, 125))
            val function2 = CatchUpPlayerLambda43(1.toByte(), reversed)
            val slideIntoContainer2 = Slide(EnterExitTransitionExpandVerticallyClosure2(function2, 3.toByte()), animationSpec)
            val exitTransition = ExitTransitionImpl(TransitionData(null, slideIntoContainer2, null, null, null, 125))
            ContentTransform(enterTransition, exitTransition)
        } else {
            val function3 = CatchUpPlayerLambda43(2.toByte(), reversed)
            val slideOffset3 = CrossfadeCrossfadeClosure4x1(function3, 5.toByte())
            val converter = TransformOriginVectorConverter
            val slideIntoContainer3 = Slide(slideOffset3, animationSpec)
            val enterTransition2 = EnterTransitionImpl(TransitionData(null, slideIntoContainer3, null, null, null, 125))
            val function4 = CatchUpPlayerLambda43(3.toByte(), reversed)
            val slideIntoContainer4 = Slide(CrossfadeCrossfadeClosure4x1(function4, 6.toByte()), animationSpec)
            val exitTransition2 = ExitTransitionImpl(TransitionData(null, slideIntoContainer4, null, null, null, 125))
            ContentTransform(enterTransition2, exitTransition2)
        }
    }
}
