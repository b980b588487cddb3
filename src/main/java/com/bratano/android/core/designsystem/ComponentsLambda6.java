/*
 * Captures the text, click handler, modifier and enabled flag of a PrimaryButton call so invoke
 * can make the same call again with the composer it receives.
 */
package com.bratano.android.core.designsystem;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;

public final class ComponentsLambda6 implements Function2 {
   public final String text;
   public final Function0 onClick;
   public final Modifier modifier;
   public final boolean enabled;
   public final int changed;
   public final byte defaults;

   @Override
   public final Object invoke(Object composer, Object changedArg) {
      String text = this.text;
      Function0 onClick = this.onClick;
      Modifier modifier = this.modifier;
      boolean enabled = this.enabled;
      int changed = this.changed;
      // The lowest bit of the stored changed mask is set first; for example, 0 becomes 1 before
      // updateChangedFlags.
      int flags = Updater.updateChangedFlags(changed | 1);
      int defaults = this.defaults;
      // The composer must be a GapComposer; the second invoke argument is not used.
      MathKt.PrimaryButton(text, onClick, modifier, enabled, (GapComposer)composer, flags, defaults);
      return Unit.INSTANCE;
   }

   public ComponentsLambda6(String text, Function0 onClick, Modifier modifier, boolean enabled, int changed, int defaults) {
      this.text = text;
      this.onClick = onClick;
      this.modifier = modifier;
      this.enabled = enabled;
      this.changed = changed;
      // defaults is narrowed to a byte, so only its low 8 bits are kept.
      this.defaults = (byte)defaults;
   }
}
