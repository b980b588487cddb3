/*
 * Holds a text, a modifier and a default-argument mask, then, when called with a composer, passes
 * them to one of two composables chosen by classId and returns Unit.
 */
package com.bratano.android.core.designsystem;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;

import com.bratano.android.features.moments.UnseenMomentsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComponentsLambda9 implements Function2 {
   // Selects which composable is re-invoked: 0 is the offline banner, otherwise the unseen count pill.
   public final byte classId;
   public final String text;
   public final Modifier modifier;
   public final byte defaults;

   public ComponentsLambda9(String text, Modifier modifier, int changed, int defaults, byte classId) {
      this.classId = classId;
      this.text = text;
      this.modifier = modifier;
      // Only the low eight bits of the mask survive this cast; each branch widens the byte back to
      // int before passing it on.
      this.defaults = (byte)defaults;
   }

   @Override
   public final Object invoke(Object composer, Object changedArg) {
      switch (this.classId) {
         case 0:
            String text = this.text;
            Modifier modifier = this.modifier;
            // Flags come from the constant 1, so every call passes the same changed flags.
            int flags = Updater.updateChangedFlags(1);
            int defaults = this.defaults;
            ComponentsKt.OfflineBanner(text, modifier, (GapComposer)composer, flags, defaults);
            return Unit.INSTANCE;

         // Any classId other than 0 lands here.
         default:
            text = this.text;
            modifier = this.modifier;
            defaults = this.defaults;
            flags = Updater.updateChangedFlags(1);
            UnseenMomentsKt.UnseenCountPill(text, modifier, (GapComposer)composer, flags, defaults);
            return Unit.INSTANCE;
      }
   }
}
