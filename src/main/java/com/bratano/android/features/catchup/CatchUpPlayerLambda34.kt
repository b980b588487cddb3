package com.bratano.android.features.catchup

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.ui.unit.IntOffset

class CatchUpPlayerLambda34(
    val useSlide: Boolean,
    val reversed: Boolean
) : (AnimatedContentTransitionScope<*>) -> ContentTransform {
    override fun invoke(
        scope: AnimatedContentTransitionScope<*>
    ): ContentTransform {
        // One 250 ms spec, typed IntOffset as the slide transitions need, is shared by all four
        // slides.
        val animationSpec = tween<IntOffset>(250)

        // useSlide gives a horizontal enter and exit, otherwise vertical; togetherWith runs enter
        // and exit at the same time, and reversed goes to every offset function.
        return if (useSlide) {
            val function = CatchUpPlayerLambda43(0.toByte(), reversed)
            // The slide passes the content's full width, or its full height in the vertical
            // branch, to the offset function and casts the result to Int; classIds 0 and 1 serve
            // horizontal enter and exit, and 2 and 3 vertical.
            val enterTransition = slideInHorizontally(animationSpec) { function(it) as Int }
            val function2 = CatchUpPlayerLambda43(1.toByte(), reversed)
            val exitTransition = slideOutHorizontally(animationSpec) { function2(it) as Int }
            enterTransition togetherWith exitTransition
        } else {
            val function3 = CatchUpPlayerLambda43(2.toByte(), reversed)
            val enterTransition2 = slideInVertically(animationSpec) { function3(it) as Int }
            val function4 = CatchUpPlayerLambda43(3.toByte(), reversed)
            val exitTransition2 = slideOutVertically(animationSpec) { function4(it) as Int }
            enterTransition2 togetherWith exitTransition2
        }
    }
}
