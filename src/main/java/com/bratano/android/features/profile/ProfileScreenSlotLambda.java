/*
 * Supplies composable slot bodies through one Function3, where the byte given to the constructor
 * picks which body invoke runs. Each body receives a scope, a GapComposer and an integer of change
 * flags. Most bodies emit a single Text whose string is looked up from resources through the
 * composer, sometimes with a colour, weight or typography read from a composition local. Two
 * bodies instead build a full-width row node by hand and put a sized CircularProgressIndicator
 * inside it, with a remembered semantics lambda carrying a localized label. Every body first asks
 * the composer whether it must run and otherwise calls skipToGroupEnd so the earlier output stays
 * in place.
 */
package com.bratano.android.features.profile;

import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyItemScopeImpl;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScopeImpl;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.TextKt$$ExternalSyntheticLambda0;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.Updater$$ExternalSyntheticLambda0;
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap;
import androidx.compose.ui.AbsoluteAlignment;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.text.font.FontWeight;

import coil3.decode.DecodeUtils;

import com.bratano.android.R;
import com.bratano.android.core.designsystem.BrataNoColorScheme;
import com.bratano.android.core.designsystem.BrataNoThemeKt;
import com.bratano.android.features.support.LegalLinksKt$$ExternalSyntheticLambda1;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * One instance serves one slot for its whole life, since $id is final and set at construction.
 * invoke casts its three arguments, so callers must pass the scope type, a GapComposer and an
 * Integer that match the chosen case, or a ClassCastException or NullPointerException is thrown.
 */
public final class ProfileScreenSlotLambda implements Function3 {
  /**
   * Selector for the switch in invoke. Values 0 through 28 pick a case, and any other value,
   * negative bytes included, falls to the default body, which renders the common_cancel label.
   */
  public final /* synthetic */ byte $id;

  /**
   * Stores the selector without a range check, so an out-of-range byte is not rejected here but
   * maps to the default body later.
   */
  public ProfileScreenSlotLambda(byte element) {
    this.$id = element;
  }

  /**
   * Reads $id once, fetches shared constants, then dispatches. p0 is the receiver scope, p1 the
   * composer and p2 the boxed change flags, and every branch returns Unit.INSTANCE whether it
   * composed or skipped.
   */
  public final Object invoke(Object p0, Object p1, Object p2) {
    byte element = this.$id;
    // The four ComposeUiNode setters and the LayoutNode constructor are read here before the
    // switch, but only cases 13 and 18 use them, to build a row node directly.
    Updater$$ExternalSyntheticLambda0 setModifier = ComposeUiNode$Companion.SetModifier;
    Updater$$ExternalSyntheticLambda0 setCompositeKeyHash = ComposeUiNode$Companion.SetCompositeKeyHash;
    Updater$$ExternalSyntheticLambda0 setResolvedCompositionLocals =
        ComposeUiNode$Companion.SetResolvedCompositionLocals;
    Updater$$ExternalSyntheticLambda0 setMeasurePolicy = ComposeUiNode$Companion.SetMeasurePolicy;
    TextKt$$ExternalSyntheticLambda0 layoutNodeConstructor = LayoutNode.Constructor;
    // Sentinel that rememberedValue returns when a slot holds nothing yet. Cases 0, 13 and 18
    // compare against it by identity to decide whether to build and store a new semantics lambda.
    NeverEqualPolicy empty = Composer$Companion.Empty;
    // Starting point for the modifier chains built in cases 0, 13 and 18.
    Modifier$Companion modifier = Modifier$Companion.$$INSTANCE;
    Unit unit = Unit.INSTANCE;
    switch (element) {
      case 0: {
        // The item scope is cast and null-checked, but the Text below does not read it.
        LazyItemScopeImpl itemScope = (LazyItemScopeImpl) p0;
        GapComposer composer = (GapComposer) p1;
        // Unboxing p2 throws NullPointerException if null is passed instead of the flags integer.
        int changedFlags = (Integer) p2;
        // The result is discarded, so the only effect is a NullPointerException when the scope is
        // null, raised before any composition work.
        itemScope.getClass();
        // The composer decides from bit 0 and from whether bits 0 and 4 read anything other than
        // 16 whether this body must run. For example, flags 16 give 0 and false, while flags 17
        // give 1 and true, and flags 0 give 0 and true.
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
          // Looked up through the composer on each run of this body and not kept in a slot, unlike
          // the semantics lambda below.
          String title = DecodeUtils.stringResource(R.string.profile_people, composer);
          // The lambda is built only from the constant selector 15, so nothing it holds can go
          // stale. Only the Empty sentinel triggers its creation, and later runs reuse the stored
          // instance.
          Object titleSemantics = composer.rememberedValue();
          if (titleSemantics == empty) {
            titleSemantics = new LegalLinksKt$$ExternalSyntheticLambda1((byte) 15);
            composer.updateRememberedValue(titleSemantics);
          }
          // Heading text uses SemiBold weight and the titleMedium style read from LocalTypography.
          // The trailing integers go to the library call unchanged and differ from those of the
          // plain label cases, which pass only the string.
          TextKt.Text_Nvy7gAk(
              title,
              SemanticsModifierKt.semantics(
                        modifier,
                        false,
                        (Function1) titleSemantics),
              0L,
              0L,
              FontWeight.SemiBold,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
                  ((Typography) composer.consume(TypographyKt.LocalTypography)).titleMedium,
              composer,
              1572864,
              0,
              131004);
        } else {
          // Skipping keeps the previously composed text and its semantics in place, and neither
          // the string nor the typography is read again.
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 1: {
        // From here on most cases take a RowScope, which, like the other scopes, is only
        // null-checked.
        RowScope scope = (RowScope) p0;
        GapComposer composer = (GapComposer) p1;
        int changedFlags = (Integer) p2;
        scope.getClass();
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
          // Mark-all-seen label in textSecondary from LocalBrataNoColors with SemiBold weight.
          // Because the colour is read through the composer, it follows the current theme value
          // each time this body runs.
          TextKt.Text_Nvy7gAk(
              DecodeUtils.stringResource(R.string.moments_mark_all_seen, composer),
              null,
              ((BrataNoColorScheme)
                          composer.consume(BrataNoThemeKt.LocalBrataNoColors))
                          .textSecondary,
              0L,
              FontWeight.SemiBold,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              composer,
              1572864,
              0,
              262074);
        } else {
          // When skipped, the last colour and text stay shown until the composer asks this body to
          // run again.
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 2: {
        RowScope scope = (RowScope) p0;
        GapComposer composer = (GapComposer) p1;
        int changedFlags = (Integer) p2;
        scope.getClass();
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
          // Plain cancel label with every styling argument left at 0L, null or 0. Cases 6, 8, 15,
          // 16, 24, 25, 26 and 28 and the default body render the same resource the same way.
          TextKt.Text_Nvy7gAk(
              DecodeUtils.stringResource(R.string.common_cancel, composer),
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              composer,
              0,
              0,
              262142);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 3: {
        RowScope scope = (RowScope) p0;
        GapComposer composer = (GapComposer) p1;
        int changedFlags = (Integer) p2;
        scope.getClass();
            if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
              // Same mask value that the other plain label cases pass inline.
              int defaultsMask = 262142;
              // Filter apply label with default styling.
              TextKt.Text_Nvy7gAk(
                  DecodeUtils.stringResource(R.string.moments_filter_apply, composer),
                  null,
                  0L,
                  0L,
                  null,
                  0L,
                  null,
                  0L,
                  0,
                  false,
                  0,
                  0,
                  null,
                  composer,
                  0,
                  0,
                  defaultsMask);
} else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 4: {
        RowScope scope = (RowScope) p0;
        GapComposer composer = (GapComposer) p1;
        int changedFlags = (Integer) p2;
        scope.getClass();
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
          // Clear label in the Material error colour from LocalColorScheme. It is the only case
          // that passes an explicit colour without a weight, and its mask is 262138 rather than
          // 262142.
          TextKt.Text_Nvy7gAk(
              DecodeUtils.stringResource(R.string.moments_filter_clear, composer),
              null,
              ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).error,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              composer,
              0,
              0,
              262138);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 5: {
        RowScope scope = (RowScope) p0;
        GapComposer composer = (GapComposer) p1;
        int changedFlags = (Integer) p2;
        scope.getClass();
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
          // OK label with default styling, and cases 10 and 27 produce identical output.
          TextKt.Text_Nvy7gAk(
              DecodeUtils.stringResource(R.string.common_ok, composer),
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              composer,
              0,
              0,
              262142);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 6: {
        RowScope scope = (RowScope) p0;
        GapComposer composer = (GapComposer) p1;
        int changedFlags = (Integer) p2;
        scope.getClass();
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
          // A separate selector value that gives the same output as case 2.
          TextKt.Text_Nvy7gAk(
              DecodeUtils.stringResource(R.string.common_cancel, composer),
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              composer,
              0,
              0,
              262142);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 7: {
        RowScope scope = (RowScope) p0;
        GapComposer composer = (GapComposer) p1;
        int changedFlags = (Integer) p2;
        scope.getClass();
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
          // Sign-out label in Medium weight, the only case using that weight. As in the other
          // weighted cases, the first flag integer is 1572864 rather than 0.
          TextKt.Text_Nvy7gAk(
              DecodeUtils.stringResource(R.string.common_sign_out, composer),
              null,
              0L,
              0L,
              FontWeight.Medium,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              composer,
              1572864,
              0,
              262078);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 8: {
        RowScope scope = (RowScope) p0;
        GapComposer composer = (GapComposer) p1;
        int changedFlags = (Integer) p2;
        scope.getClass();
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
          // Another cancel label, with the same output as case 2.
          TextKt.Text_Nvy7gAk(
              DecodeUtils.stringResource(R.string.common_cancel, composer),
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              composer,
              0,
              0,
              262142);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 9: {
        RowScope scope = (RowScope) p0;
        GapComposer composer = (GapComposer) p1;
        int changedFlags = (Integer) p2;
        scope.getClass();
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
          // The glyph is a literal rather than a resource, so it does not change with the app's
          // language. This case alone passes 6 as the first flag integer.
          TextKt.Text_Nvy7gAk(
              "✕", // U+2715
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              composer,
              6,
              0,
              262142);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 10: {
        RowScope scope = (RowScope) p0;
        GapComposer composer = (GapComposer) p1;
        int changedFlags = (Integer) p2;
        scope.getClass();
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
          // Same OK label as case 5.
          TextKt.Text_Nvy7gAk(
              DecodeUtils.stringResource(R.string.common_ok, composer),
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              composer,
              0,
              0,
              262142);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 11: {
        RowScope scope = (RowScope) p0;
        GapComposer composer = (GapComposer) p1;
        int changedFlags = (Integer) p2;
        scope.getClass();
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
          // Try-again label, which case 17 also renders.
          TextKt.Text_Nvy7gAk(
              DecodeUtils.stringResource(R.string.common_try_again, composer),
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              composer,
              0,
              0,
              262142);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 12: {
        RowScope scope = (RowScope) p0;
        GapComposer composer = (GapComposer) p1;
        int changedFlags = (Integer) p2;
        scope.getClass();
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
          // Place timeline label with default styling.
          TextKt.Text_Nvy7gAk(
              DecodeUtils.stringResource(R.string.place_watch_timeline, composer),
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              composer,
              0,
              0,
              262142);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 13: {
        // Item scope from a lazy staggered grid, which is only checked for null, as in the row
        // cases.
        LazyStaggeredGridItemScopeImpl gridItemScope = (LazyStaggeredGridItemScopeImpl) p0;
        GapComposer composer = (GapComposer) p1;
        int changedFlags = (Integer) p2;
        gridItemScope.getClass();
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
          // Centered full-width row hosting the loading indicator.
          Modifier rowModifier = SizeKt.fillMaxWidth(modifier, 1.0f);
          // Center arrangement and Top vertical alignment feed the row's measure policy. The
          // trailing 6 is passed straight to the library.
          RowMeasurePolicy rowPolicy =
              RowKt.rowMeasurePolicy(OffsetKt.Center, Alignment$Companion.Top, composer, 6);
          // The composite key hash, current locals and materialized modifier are captured before
          // the node is started and written into it right after.
          int keyHash = Long.hashCode(composer.compositeKeyHashCode);
          PersistentCompositionLocalHashMap locals = composer.currentCompositionLocalScope();
          Modifier materialized = AbsoluteAlignment.materializeModifier(composer, rowModifier);
          ComposeUiNode.Companion_2.getClass();
          // Opens a reusable node group that must be balanced by end(true) at the bottom of this
          // branch, or the composer's group nesting goes out of step.
          composer.startReusableNode();
          // On first insertion a new LayoutNode is built from the constructor. On later runs the
          // existing node is reused, and only its properties are written below.
          if (composer.inserting) {
            composer.createNode(layoutNodeConstructor);
          } else {
            composer.useNode();
          }
          // Writes run in a fixed order: measure policy, locals and key hash, then reconcile, then
          // the modifier last.
          Updater.set_impl(composer, rowPolicy, setMeasurePolicy);
          Updater.set_impl(composer, locals, setResolvedCompositionLocals);
          Updater.set_impl(composer, keyHash, setCompositeKeyHash);
          Updater.reconcile_impl(composer);
          Updater.set_impl(composer, materialized, setModifier);
          // The loading-more label is read each run and is the only value the indicator's
          // semantics lambda captures.
          String label = DecodeUtils.stringResource(R.string.place_loading_more, composer);
          // Indicator drawn as a 24 square, while case 18 uses 16 for its refresh indicator.
          Modifier indicatorModifier = SizeKt.size_3ABfNKs(modifier, 24.0f);
          // changed(label) is stored before the slot is read, so it always runs and consumes its
          // slot in the same order. The lambda is rebuilt when the label differs from the previous
          // run and is otherwise reused.
          boolean labelChanged = composer.changed(label);
          Object indicatorSemantics = composer.rememberedValue();
          if (labelChanged || indicatorSemantics == empty) {
            // Captures the current label with selector 9, while case 18 builds the same lambda
            // class with selector 10.
            indicatorSemantics = new ProfileScreenKt$$ExternalSyntheticLambda24(label, (byte) 9);
            composer.updateRememberedValue(indicatorSemantics);
          }
          // Indicator carrying the semantics modifier, with 2.0f as its third argument. Case 18
          // passes 0.0f there and uses different trailing integers.
          ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(
              SemanticsModifierKt.semantics(indicatorModifier, false, (Function1) indicatorSemantics),
              0L,
              2.0f,
              0L,
              0,
              0.0f,
              composer,
              384,
              58);
          // Closes the node opened by startReusableNode after the indicator has been emitted as
          // its child.
          composer.end(true);
        } else {
          // Skipping leaves the row node, indicator and remembered lambda untouched.
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 14: {
        RowScope scope = (RowScope) p0;
        GapComposer composer = (GapComposer) p1;
        int changedFlags = (Integer) p2;
        scope.getClass();
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
          // Try-loading-more label with default styling.
          TextKt.Text_Nvy7gAk(
              DecodeUtils.stringResource(R.string.place_try_loading_more, composer),
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              composer,
              0,
              0,
              262142);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 15: {
        RowScope scope = (RowScope) p0;
        GapComposer composer = (GapComposer) p1;
        int changedFlags = (Integer) p2;
        scope.getClass();
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
          // Cancel label, the same output as case 2.
          TextKt.Text_Nvy7gAk(
              DecodeUtils.stringResource(R.string.common_cancel, composer),
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              composer,
              0,
              0,
              262142);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 16: {
        RowScope scope = (RowScope) p0;
        GapComposer composer = (GapComposer) p1;
        int changedFlags = (Integer) p2;
        scope.getClass();
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
          // Cancel label again, identical to case 15.
          TextKt.Text_Nvy7gAk(
              DecodeUtils.stringResource(R.string.common_cancel, composer),
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              composer,
              0,
              0,
              262142);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 17: {
        RowScope scope = (RowScope) p0;
        GapComposer composer = (GapComposer) p1;
        int changedFlags = (Integer) p2;
        scope.getClass();
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
          // Same try-again label as case 11.
          TextKt.Text_Nvy7gAk(
              DecodeUtils.stringResource(R.string.common_try_again, composer),
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              composer,
              0,
              0,
              262142);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 18: {
        // Lazy list item scope, only checked for null, as in case 0.
        LazyItemScopeImpl itemScope = (LazyItemScopeImpl) p0;
        GapComposer composer = (GapComposer) p1;
        int changedFlags = (Integer) p2;
        itemScope.getClass();
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
          // Centered full-width row hosting the refresh indicator.
          Modifier rowModifier = SizeKt.fillMaxWidth(modifier, 1.0f);
          // Same row construction as case 13: Center arrangement, Top alignment and full width.
          RowMeasurePolicy rowPolicy =
              RowKt.rowMeasurePolicy(OffsetKt.Center, Alignment$Companion.Top, composer, 6);
          int keyHash = Long.hashCode(composer.compositeKeyHashCode);
          PersistentCompositionLocalHashMap locals = composer.currentCompositionLocalScope();
          Modifier materialized = AbsoluteAlignment.materializeModifier(composer, rowModifier);
          ComposeUiNode.Companion_2.getClass();
          // Must be closed by end(true) below. Node creation and property writes follow the same
          // order as in case 13.
          composer.startReusableNode();
          if (composer.inserting) {
            composer.createNode(layoutNodeConstructor);
          } else {
            composer.useNode();
          }
          Updater.set_impl(composer, rowPolicy, setMeasurePolicy);
          Updater.set_impl(composer, locals, setResolvedCompositionLocals);
          Updater.set_impl(composer, keyHash, setCompositeKeyHash);
          Updater.reconcile_impl(composer);
          Updater.set_impl(composer, materialized, setModifier);
          // The refreshing accessibility label is the only value the indicator's semantics lambda
          // captures.
          String label = DecodeUtils.stringResource(R.string.places_refreshing_a11y, composer);
          Modifier indicatorModifier = SizeKt.size_3ABfNKs(modifier, 16.0f);
          // Keyed on the label through changed, so a new label yields a new selector-10 lambda and
          // an unchanged one reuses the stored instance.
          boolean labelChanged = composer.changed(label);
          Object indicatorSemantics = composer.rememberedValue();
          if (labelChanged || indicatorSemantics == empty) {
            indicatorSemantics = new ProfileScreenKt$$ExternalSyntheticLambda24(label, (byte) 10);
            composer.updateRememberedValue(indicatorSemantics);
          }
          // Smaller refresh indicator that, unlike case 13, passes 0 as the first flag integer and
          // 62 as the last.
          ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(
              SemanticsModifierKt.semantics(indicatorModifier, false, (Function1) indicatorSemantics),
              0L,
              0.0f,
              0L,
              0,
              0.0f,
              composer,
              0,
              62);
          // Balances the startReusableNode above once the indicator is emitted inside the row.
          composer.end(true);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 19: {
        RowScope scope = (RowScope) p0;
        GapComposer composer = (GapComposer) p1;
        int changedFlags = (Integer) p2;
        scope.getClass();
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
          // Place open label with default styling.
          TextKt.Text_Nvy7gAk(
              DecodeUtils.stringResource(R.string.place_open, composer),
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              composer,
              0,
              0,
              262142);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 20: {
        RowScope scope = (RowScope) p0;
        GapComposer composer = (GapComposer) p1;
        int changedFlags = (Integer) p2;
        scope.getClass();
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
          // Rename label with default styling.
          TextKt.Text_Nvy7gAk(
              DecodeUtils.stringResource(R.string.common_rename, composer),
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              composer,
              0,
              0,
              262142);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 21: {
        RowScope scope = (RowScope) p0;
        GapComposer composer = (GapComposer) p1;
        int changedFlags = (Integer) p2;
        scope.getClass();
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
          // Delete label in default styling, with no error colour, unlike the clear label in case
          // 4.
          TextKt.Text_Nvy7gAk(
              DecodeUtils.stringResource(R.string.common_delete, composer),
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              composer,
              0,
              0,
              262142);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 22: {
        RowScope scope = (RowScope) p0;
        GapComposer composer = (GapComposer) p1;
        int changedFlags = (Integer) p2;
        scope.getClass();
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
          // Remove label with default styling.
          TextKt.Text_Nvy7gAk(
              DecodeUtils.stringResource(R.string.common_remove, composer),
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              composer,
              0,
              0,
              262142);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 23: {
        RowScope scope = (RowScope) p0;
        GapComposer composer = (GapComposer) p1;
        int changedFlags = (Integer) p2;
        scope.getClass();
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
          // Add-person label with default styling.
          TextKt.Text_Nvy7gAk(
              DecodeUtils.stringResource(R.string.profile_add_person, composer),
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              composer,
              0,
              0,
              262142);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 24: {
        RowScope scope = (RowScope) p0;
        GapComposer composer = (GapComposer) p1;
        int changedFlags = (Integer) p2;
        scope.getClass();
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
          // Cancel label, the same output as case 2.
          TextKt.Text_Nvy7gAk(
              DecodeUtils.stringResource(R.string.common_cancel, composer),
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              composer,
              0,
              0,
              262142);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 25: {
        RowScope scope = (RowScope) p0;
        GapComposer composer = (GapComposer) p1;
        int changedFlags = (Integer) p2;
        scope.getClass();
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
          // Cancel label, the same output as case 2.
          TextKt.Text_Nvy7gAk(
              DecodeUtils.stringResource(R.string.common_cancel, composer),
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              composer,
              0,
              0,
              262142);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 26: {
        RowScope scope = (RowScope) p0;
        GapComposer composer = (GapComposer) p1;
        int changedFlags = (Integer) p2;
        scope.getClass();
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
          // Cancel label, the same output as case 2.
          TextKt.Text_Nvy7gAk(
              DecodeUtils.stringResource(R.string.common_cancel, composer),
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              composer,
              0,
              0,
              262142);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 27: {
        RowScope scope = (RowScope) p0;
        GapComposer composer = (GapComposer) p1;
        int changedFlags = (Integer) p2;
        scope.getClass();
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
          // OK label, the same as cases 5 and 10.
          TextKt.Text_Nvy7gAk(
              DecodeUtils.stringResource(R.string.common_ok, composer),
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              composer,
              0,
              0,
              262142);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 28: {
        RowScope scope = (RowScope) p0;
        GapComposer composer = (GapComposer) p1;
        int changedFlags = (Integer) p2;
        scope.getClass();
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
          // Cancel label, the same output as case 2.
          TextKt.Text_Nvy7gAk(
              DecodeUtils.stringResource(R.string.common_cancel, composer),
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              composer,
              0,
              0,
              262142);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      // Catches every selector outside 0 through 28, so an unexpected id renders a cancel label
      // instead of throwing.
      default: {
        RowScope scope = (RowScope) p0;
        GapComposer composer = (GapComposer) p1;
        int changedFlags = (Integer) p2;
        scope.getClass();
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
          // Same cancel rendering as case 2, with default styling.
          TextKt.Text_Nvy7gAk(
              DecodeUtils.stringResource(R.string.common_cancel, composer),
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              composer,
              0,
              0,
              262142);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
    }
  }
}
