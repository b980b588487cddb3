/*
 * Defines three shared rounded corner shapes, built once in the static initializer.
 */
package com.bratano.android.core.designsystem;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;

public abstract class BrataNoShapes {
   public static final RoundedCornerShape Card;
   public static final RoundedCornerShape Control;
   public static final RoundedCornerShape Thumbnail;

   static {
      // Corner radius values rise from Thumbnail (14) to Control (16) to Card (20).
      Thumbnail = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(14.0F);
      Control = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(16.0F);
      Card = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(20.0F);
   }
}
