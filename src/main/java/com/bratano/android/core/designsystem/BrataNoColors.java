/*
 * Holds the app's Light and Dark color schemes and two control outline colors, each value built
 * with ColorKt.Color from a long literal. The static initializer creates both schemes once, when
 * the class is first used, and they are shared as public static fields.
 */
package com.bratano.android.core.designsystem;

import androidx.compose.ui.graphics.ColorKt;

public abstract class BrataNoColors {
   public static final BrataNoColorScheme Dark;
   public static final long DarkControlOutline = ColorKt.Color(4287595124L);
   public static final BrataNoColorScheme Light;
   public static final long LightControlOutline = ColorKt.Color(4287595897L);

   static {
      // BrataNoColorScheme takes its twelve colors by position, so Light and Dark must list them
      // in the same order; swapping two arguments swaps their roles.
      Light = new BrataNoColorScheme(ColorKt.Color(4294439916L), ColorKt.Color(4294966520L), ColorKt.Color(4294965488L), ColorKt.Color(4281346854L), ColorKt.Color(4285491038L), ColorKt.Color(4290271043L), ColorKt.Color(4290271043L), ColorKt.Color(4294436317L), ColorKt.Color(4283395420L), ColorKt.Color(4283395420L), ColorKt.Color(4293258983L), ColorKt.Color(4293319888L));
      Dark = new BrataNoColorScheme(ColorKt.Color(4280294683L), ColorKt.Color(4281017890L), ColorKt.Color(4281740841L), ColorKt.Color(4294504936L), ColorKt.Color(4291016874L), ColorKt.Color(4290271043L), ColorKt.Color(4293036144L), ColorKt.Color(4283117611L), ColorKt.Color(4283395420L), ColorKt.Color(4288724645L), ColorKt.Color(4281024564L), ColorKt.Color(4283056184L));
   }
}
