package com.bratano.android.core.designsystem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.bratano.android.features.moments.UnseenCountPill

class ComponentsLambda9(
   val text: String,
   val modifier: Modifier,
   // Selects which composable is re-invoked: 0 is the offline banner, otherwise the unseen count pill.
   val classId: Byte,
) {
   @Composable
   operator fun invoke() {
      when (classId.toInt()) {
         0 -> OfflineBanner(text, modifier)
         else -> UnseenCountPill(text, modifier)
      }
   }
}
