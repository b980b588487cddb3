package com.bratano.android.core.designsystem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** Restart body of [FloatingSurface]: draws it again with the captured arguments. */
class ComponentsLambda10(
   val modifier: Modifier,
   val shape: Shape,
   val containerColor: Color,
   val contentColor: Color,
   val content: @Composable () -> Unit,
) {
   @Composable
   operator fun invoke() {
      FloatingSurface(modifier, shape, containerColor, contentColor, content)
   }
}
