/*
 * Defines three rounded-corner shapes, set once in the initializer, whose radius grows from
 * thumbnail (14 dp) to control (16 dp) to card (20 dp).
 */
package com.bratano.android.core.designsystem

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object BrataNoShapes {
   @JvmField val Card: RoundedCornerShape
   @JvmField val Control: RoundedCornerShape
   @JvmField val Thumbnail: RoundedCornerShape

   init {
      Thumbnail = RoundedCornerShape(14.0F.dp)
      Control = RoundedCornerShape(16.0F.dp)
      Card = RoundedCornerShape(20.0F.dp)
   }
}
