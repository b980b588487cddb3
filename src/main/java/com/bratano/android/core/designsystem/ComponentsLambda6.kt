package com.bratano.android.core.designsystem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Restart body of [PrimaryButton]: draws it again with the captured arguments. */
class ComponentsLambda6(
   val text: String,
   val onClick: () -> Unit,
   val modifier: Modifier,
   val enabled: Boolean,
) {
   @Composable
   operator fun invoke() {
      PrimaryButton(text, onClick, modifier, enabled)
   }
}
