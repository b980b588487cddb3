/*
 * Holds the app's light and dark colour schemes plus three standalone colours for control outlines
 * and thumbnail backdrops. Each scheme is built once in the object's initializer from twelve
 * positional colour values.
 */
package com.bratano.android.core.designsystem

import androidx.compose.ui.graphics.Color

object BrataNoColors {
   @JvmField val Dark: BrataNoColorScheme
   val DarkControlOutline = Color(4287595124L)
   @JvmField val Light: BrataNoColorScheme
   val LightControlOutline = Color(4287595897L)
   // Backdrop of a photo-history thumbnail while it loads (the light accentSoft tone).
   val SecondarySoftMist = Color(4294436317L)

   init {
      // The arguments are positional, so their order must match the BrataNoColorScheme
      // constructor. Light repeats one value in its sixth and seventh slots and another in its
      // ninth and tenth.
      Light = BrataNoColorScheme(Color(4294439916L), Color(4294966520L), Color(4294965488L), Color(4281346854L), Color(4285491038L), Color(4290271043L), Color(4290271043L), Color(4294436317L), Color(4283395420L), Color(4283395420L), Color(4293258983L), Color(4293319888L))
      // Dark shares its sixth and ninth values with Light, so those two slots look the same in
      // both themes.
      Dark = BrataNoColorScheme(Color(4280294683L), Color(4281017890L), Color(4281740841L), Color(4294504936L), Color(4291016874L), Color(4290271043L), Color(4293036144L), Color(4283117611L), Color(4283395420L), Color(4288724645L), Color(4281024564L), Color(4283056184L))
   }
}
