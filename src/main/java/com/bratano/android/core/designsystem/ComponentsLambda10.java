/*
 * Captures the arguments of a FloatingSurface_t6yy7ic call so invoke can repeat it with a given
 * composer. invoke ignores its second argument and passes the stored values through unchanged.
 */
package com.bratano.android.core.designsystem;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;

public final class ComponentsLambda10 implements Function2 {
   public final Modifier modifier;
   public final Shape shape;
   public final long containerColor;
   public final long contentColor;
   public final ComposableLambdaImpl content;
   /**
    * changed is stored as a short, so only its low 16 bits are kept; invoke widens it back to int
    * before setting the lowest bit.
    */
   public final short changed;
   public final byte defaults;

   @Override
   public final Object invoke(Object composer, Object changedArg) {
      Modifier modifier = this.modifier;
      Shape shape = this.shape;
      long containerColor = this.containerColor;
      long contentColor = this.contentColor;
      ComposableLambdaImpl content = this.content;
      int changed = this.changed;
      // For example, a stored changed value of 0x10 becomes 0x11 before updateChangedFlags is
      // applied.
      int flags = Updater.updateChangedFlags(changed | 1);
      int defaults = this.defaults;
      MathKt.FloatingSurface_t6yy7ic(modifier, shape, containerColor, contentColor, content, (GapComposer)composer, flags, defaults);
      return Unit.INSTANCE;
   }

   public ComponentsLambda10(Modifier modifier, Shape shape, long containerColor, long contentColor, ComposableLambdaImpl content, int changed, int defaults) {
      this.modifier = modifier;
      this.shape = shape;
      this.containerColor = containerColor;
      this.contentColor = contentColor;
      this.content = content;
      this.changed = (short)changed;
      // The cast keeps only the low 8 bits of defaults; a value of 0x104 would be stored as 4.
      this.defaults = (byte)defaults;
   }
}
