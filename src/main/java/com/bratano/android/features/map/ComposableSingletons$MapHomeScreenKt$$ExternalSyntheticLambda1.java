/*
 * Supplies fixed pieces of Compose UI used as content slots: text labels from string resources,
 * icons from drawables, a star glyph, a two-text row and a loading spinner. One class serves every
 * slot, and the byte stored in each instance picks which branch invoke runs. Every branch takes
 * the same two arguments, a GapComposer and an Integer of change flags. Each branch asks
 * shouldExecute, then either emits its content or calls skipToGroupEnd. Several branches show the
 * same resource, and five branches emit nothing at all.
 */
package com.bratano.android.features.map;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap;
import androidx.compose.ui.AbsoluteAlignment;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.BiasAlignment$Vertical;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

import coil3.decode.DecodeUtils;

import com.bratano.android.R;
import com.bratano.android.features.support.LegalLinksKt$$ExternalSyntheticLambda1;

import io.sentry.DateUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;
import kotlin.text.StringsKt__IndentKt$$ExternalSyntheticLambda0;

// Composable content slots used by the map home screen, selected by $r8$classId.
public final class ComposableSingletons$MapHomeScreenKt$$ExternalSyntheticLambda1 implements Function2 {
    /**
     * Branch selector read by invoke, set once in the constructor and final. Values 0 to 28 each
     * have their own case. Any other byte, including negative ones, falls to the default branch
     * that shows the spinner.
     */
    public final /* synthetic */ byte $r8$classId;

    /**
     * No range check happens here, so an unmatched id only shows up later, when invoke runs the
     * default branch.
     */
    public /* synthetic */ ComposableSingletons$MapHomeScreenKt$$ExternalSyntheticLambda1(byte i) {
        this.$r8$classId = i;
    }

    /**
     * Compose passes the current composer as obj and the change bitmask as obj2. Both casts are
     * unchecked, so a wrong type throws ClassCastException and a null obj2 throws
     * NullPointerException on unboxing. Every branch returns Unit.INSTANCE, whether it drew or
     * skipped.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                // The second argument is false only when the low two bits of changed are exactly
                // 10. For example, changed = 2 gives (2 & 3) = 2, so false, while changed = 3 or 0
                // gives true. On the skip path, skipToGroupEnd moves the composer past this group
                // so later slot reads stay aligned. This branch draws nothing even when it
                // executes.
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                GapComposer composer2 = (GapComposer) obj;
                int changed2 = (Integer) obj2;
                if (composer2.shouldExecute(changed2 & 1, (changed2 & 3) != 2)) {
                    // Cases 1, 18 and 25 each emit one layout node inline. Here the box policy
                    // centers its child, and propagateMinConstraints false lets the child keep its
                    // own size instead of stretching to the box minimum.
                    MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment$Companion.Center, false);
                    // compositeKeyHashCode is a long, and Long.hashCode folds it to an int as
                    // (int)(value ^ (value >>> 32)) for SetCompositeKeyHash.
                    int keyHash = Long.hashCode(composer2.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap localScope = composer2.currentCompositionLocalScope();
                    // The box gets only the empty Modifier, so all of its sizing comes from the
                    // icon's own 24 size modifier.
                    Modifier materialized = AbsoluteAlignment.materializeModifier(composer2, Modifier$Companion.$$INSTANCE);
                    composer2.startReusableNode();
                    // On first composition (inserting) a new LayoutNode is built through its
                    // constructor. On recomposition useNode reuses the existing node, and the
                    // setters below then apply only values that differ.
                    if (composer2.inserting) {
                        composer2.createNode(LayoutNode.Constructor);
                    } else {
                        composer2.useNode();
                    }
                    // The setters run in a fixed order: measure policy, resolved locals, key hash,
                    // reconcile_impl, then the modifier. Cases 18 and 25 repeat this exact order,
                    // so a change here should keep all three in step.
                    Updater.set_impl(composer2, boxPolicy, ComposeUiNode$Companion.SetMeasurePolicy);
                    Updater.set_impl(composer2, localScope, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                    Updater.set_impl(composer2, keyHash, ComposeUiNode$Companion.SetCompositeKeyHash);
                    Updater.reconcile_impl(composer2);
                    Updater.set_impl(composer2, materialized, ComposeUiNode$Companion.SetModifier);
                    // The icon is drawn at a fixed 24 by 24 inside the centered box, with a null
                    // content description.
                    IconKt.Icon_ww6aTOc(DateUtils.painterResource(R.drawable.ic_map_add, 0, composer2), null, SizeKt.size_3ABfNKs(Modifier$Companion.$$INSTANCE, 24.0f), 0L, composer2, 440, 8);
                    // end(true) closes the node opened by startReusableNode. It belongs only to
                    // the execute path, because the skip path never opened a node.
                    composer2.end(true);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                GapComposer composer3 = (GapComposer) obj;
                int changed3 = (Integer) obj2;
                // Same empty body as case 0: nothing is emitted on either path.
                if (!composer3.shouldExecute(changed3 & 1, (changed3 & 3) != 2)) {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                GapComposer composer4 = (GapComposer) obj;
                int changed4 = (Integer) obj2;
                // Also empty, like cases 0, 2, 7 and 8.
                if (!composer4.shouldExecute(changed4 & 1, (changed4 & 3) != 2)) {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                GapComposer composer5 = (GapComposer) obj;
                int changed5 = (Integer) obj2;
                if (composer5.shouldExecute(changed5 & 1, (changed5 & 3) != 2)) {
                    // Plain label branch: the resource text with no modifier and no style passed.
                    // Cases 5, 6, 11, 12, 14, 15, 16, 17, 20, 22, 23, 24, 26 and 28 follow the
                    // same pattern with their own strings.
                    TextKt.Text_Nvy7gAk(DecodeUtils.stringResource(R.string.place_name_label, composer5), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 0, 0, 262142);
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                GapComposer composer6 = (GapComposer) obj;
                int changed6 = (Integer) obj2;
                if (composer6.shouldExecute(changed6 & 1, (changed6 & 3) != 2)) {
                    // place_search also appears in case 12, and place_name_label in cases 4, 14
                    // and 17, so distinct ids can render identical text.
                    TextKt.Text_Nvy7gAk(DecodeUtils.stringResource(R.string.place_search, composer6), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 262142);
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 6:
                GapComposer composer7 = (GapComposer) obj;
                int changed7 = (Integer) obj2;
                if (composer7.shouldExecute(changed7 & 1, (changed7 & 3) != 2)) {
                    TextKt.Text_Nvy7gAk(DecodeUtils.stringResource(R.string.deep_link_failed_title, composer7), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 0, 0, 262142);
                } else {
                    composer7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 7:
                GapComposer composer8 = (GapComposer) obj;
                int changed8 = (Integer) obj2;
                // Empty branch; only the skip call has an effect.
                if (!composer8.shouldExecute(changed8 & 1, (changed8 & 3) != 2)) {
                    composer8.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 8:
                GapComposer composer9 = (GapComposer) obj;
                int changed9 = (Integer) obj2;
                // Empty branch, identical to case 7.
                if (!composer9.shouldExecute(changed9 & 1, (changed9 & 3) != 2)) {
                    composer9.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 9:
                GapComposer composer10 = (GapComposer) obj;
                int changed10 = (Integer) obj2;
                if (composer10.shouldExecute(changed10 & 1, (changed10 & 3) != 2)) {
                    // Cases 9 and 10 pass no size modifier, so the icon size comes from Icon
                    // itself, unlike cases 1 and 27.
                    IconKt.Icon_ww6aTOc(DateUtils.painterResource(R.drawable.ic_open_in_new, 0, composer10), null, null, 0L, composer10, 56, 12);
                } else {
                    composer10.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 10:
                GapComposer composer11 = (GapComposer) obj;
                int changed11 = (Integer) obj2;
                if (composer11.shouldExecute(changed11 & 1, (changed11 & 3) != 2)) {
                    IconKt.Icon_ww6aTOc(DateUtils.painterResource(R.drawable.ic_play, 0, composer11), null, null, 0L, composer11, 56, 12);
                } else {
                    composer11.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 11:
                GapComposer composer12 = (GapComposer) obj;
                int changed12 = (Integer) obj2;
                if (composer12.shouldExecute(changed12 & 1, (changed12 & 3) != 2)) {
                    // Same resource as case 22; the two ids produce the same label.
                    TextKt.Text_Nvy7gAk(DecodeUtils.stringResource(R.string.account_name_or_nickname, composer12), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer12, 0, 0, 262142);
                } else {
                    composer12.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 12:
                GapComposer composer13 = (GapComposer) obj;
                int changed13 = (Integer) obj2;
                if (composer13.shouldExecute(changed13 & 1, (changed13 & 3) != 2)) {
                    TextKt.Text_Nvy7gAk(DecodeUtils.stringResource(R.string.place_search, composer13), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer13, 0, 0, 262142);
                } else {
                    composer13.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 13:
                GapComposer composer14 = (GapComposer) obj;
                int changed14 = (Integer) obj2;
                if (composer14.shouldExecute(changed14 & 1, (changed14 & 3) != 2)) {
                    String stringResource = DecodeUtils.stringResource(R.string.picker_location_unavailable, composer14);
                    Modifier padded = OffsetKt.padding_3ABfNKs(Modifier$Companion.$$INSTANCE, 12.0f);
                    // rememberedValue returns Composer$Companion.Empty only the first time this
                    // slot composes. The lambda is built then and stored, so later recompositions
                    // pass the same semantics function instance. Nothing here is keyed on input,
                    // so the lambda is never rebuilt while the slot lives.
                    Object rememberedValue = composer14.rememberedValue();
                    if (rememberedValue == Composer$Companion.Empty) {
                        rememberedValue = new LegalLinksKt$$ExternalSyntheticLambda1((byte) 4);
                        composer14.updateRememberedValue(rememberedValue);
                    }
                    // mergeDescendants is false, so the semantics block applies to this text node
                    // alone.
                    Modifier semantics = SemanticsModifierKt.semantics(padded, false, (Function1) rememberedValue);
                    // Text padded by 12 on every side and styled with bodySmall, read from
                    // LocalTypography at composition time. A theme change therefore reaches it on
                    // the next recomposition.
                    TextKt.Text_Nvy7gAk(stringResource, semantics, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer14.consume(TypographyKt.LocalTypography)).bodySmall, composer14, 0, 0, 131068);
                } else {
                    composer14.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 14:
                GapComposer composer15 = (GapComposer) obj;
                int changed15 = (Integer) obj2;
                if (composer15.shouldExecute(changed15 & 1, (changed15 & 3) != 2)) {
                    TextKt.Text_Nvy7gAk(DecodeUtils.stringResource(R.string.place_name_label, composer15), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer15, 0, 0, 262142);
                } else {
                    composer15.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 15:
                GapComposer composer16 = (GapComposer) obj;
                int changed16 = (Integer) obj2;
                if (composer16.shouldExecute(changed16 & 1, (changed16 & 3) != 2)) {
                    // Cases 15 and 16 draw a title and a body from separate resources, each
                    // through its own slot id.
                    TextKt.Text_Nvy7gAk(DecodeUtils.stringResource(R.string.location_access_off_title, composer16), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer16, 0, 0, 262142);
                } else {
                    composer16.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 16:
                GapComposer composer17 = (GapComposer) obj;
                int changed17 = (Integer) obj2;
                if (composer17.shouldExecute(changed17 & 1, (changed17 & 3) != 2)) {
                    TextKt.Text_Nvy7gAk(DecodeUtils.stringResource(R.string.location_access_off_body, composer17), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer17, 0, 0, 262142);
                } else {
                    composer17.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 17:
                GapComposer composer18 = (GapComposer) obj;
                int changed18 = (Integer) obj2;
                if (composer18.shouldExecute(changed18 & 1, (changed18 & 3) != 2)) {
                    TextKt.Text_Nvy7gAk(DecodeUtils.stringResource(R.string.place_name_label, composer18), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer18, 0, 0, 262142);
                } else {
                    composer18.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 18:
                GapComposer composer19 = (GapComposer) obj;
                int changed19 = (Integer) obj2;
                if (composer19.shouldExecute(changed19 & 1, (changed19 & 3) != 2)) {
                    // Same inline box node as case 1, here holding a literal star character
                    // instead of an icon.
                    MeasurePolicy starBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment$Companion.Center, false);
                    int starKeyHash = Long.hashCode(composer19.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap starLocalScope = composer19.currentCompositionLocalScope();
                    Modifier starMaterialized = AbsoluteAlignment.materializeModifier(composer19, Modifier$Companion.$$INSTANCE);
                    composer19.startReusableNode();
                    if (composer19.inserting) {
                        composer19.createNode(LayoutNode.Constructor);
                    } else {
                        composer19.useNode();
                    }
                    Updater.set_impl(composer19, starBoxPolicy, ComposeUiNode$Companion.SetMeasurePolicy);
                    Updater.set_impl(composer19, starLocalScope, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                    Updater.set_impl(composer19, starKeyHash, ComposeUiNode$Companion.SetCompositeKeyHash);
                    Updater.reconcile_impl(composer19);
                    Updater.set_impl(composer19, starMaterialized, ComposeUiNode$Companion.SetModifier);
                    // The star is a literal string, so no resource lookup happens and the glyph
                    // does not change with locale.
                    TextKt.Text_Nvy7gAk("★", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer19, 6, 0, 262142);
                    composer19.end(true);
                } else {
                    composer19.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 19:
                GapComposer composer20 = (GapComposer) obj;
                int changed20 = (Integer) obj2;
                if (composer20.shouldExecute(changed20 & 1, (changed20 & 3) != 2)) {
                    // Title branches 19 and 21 hand the resource string to MathKt.DialogTitle with
                    // a null second argument, instead of calling Text directly.
                    MathKt.DialogTitle(DecodeUtils.stringResource(R.string.profile_delete_title, composer20), null, composer20, 0);
                } else {
                    composer20.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 20:
                GapComposer composer21 = (GapComposer) obj;
                int changed21 = (Integer) obj2;
                if (composer21.shouldExecute(changed21 & 1, (changed21 & 3) != 2)) {
                    TextKt.Text_Nvy7gAk(DecodeUtils.stringResource(R.string.profile_delete_body, composer21), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer21, 0, 0, 262142);
                } else {
                    composer21.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 21:
                GapComposer composer22 = (GapComposer) obj;
                int changed22 = (Integer) obj2;
                if (composer22.shouldExecute(changed22 & 1, (changed22 & 3) != 2)) {
                    MathKt.DialogTitle(DecodeUtils.stringResource(R.string.profile_edit_name_title, composer22), null, composer22, 0);
                } else {
                    composer22.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 22:
                GapComposer composer23 = (GapComposer) obj;
                int changed23 = (Integer) obj2;
                if (composer23.shouldExecute(changed23 & 1, (changed23 & 3) != 2)) {
                    TextKt.Text_Nvy7gAk(DecodeUtils.stringResource(R.string.account_name_or_nickname, composer23), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer23, 0, 0, 262142);
                } else {
                    composer23.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 23:
                GapComposer composer24 = (GapComposer) obj;
                int changed24 = (Integer) obj2;
                if (composer24.shouldExecute(changed24 & 1, (changed24 & 3) != 2)) {
                    TextKt.Text_Nvy7gAk(DecodeUtils.stringResource(R.string.common_name, composer24), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer24, 0, 0, 262142);
                } else {
                    composer24.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 24:
                GapComposer composer25 = (GapComposer) obj;
                int changed25 = (Integer) obj2;
                if (composer25.shouldExecute(changed25 & 1, (changed25 & 3) != 2)) {
                    TextKt.Text_Nvy7gAk(DecodeUtils.stringResource(R.string.profile_remove_person_body, composer25), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer25, 0, 0, 262142);
                } else {
                    composer25.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 25:
                GapComposer composer26 = (GapComposer) obj;
                int changed26 = (Integer) obj2;
                if (composer26.shouldExecute(changed26 & 1, (changed26 & 3) != 2)) {
                    // Case 25 builds a Row with padding of 16 on all sides, children placed from
                    // the start edge and centered vertically.
                    Modifier rowPadding = OffsetKt.padding_3ABfNKs(Modifier$Companion.$$INSTANCE, 16.0f);
                    BiasAlignment$Vertical vertical = Alignment$Companion.CenterVertically;
                    RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, vertical, composer26, 48);
                    int compoundKeyHash = Long.hashCode(composer26.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap currentCompositionLocalScope = composer26.currentCompositionLocalScope();
                    // Unlike cases 1 and 18, the materialized modifier here is real: the 16
                    // padding lives on the row node itself.
                    Modifier materializeModifier = AbsoluteAlignment.materializeModifier(composer26, rowPadding);
                    composer26.startReusableNode();
                    if (composer26.inserting) {
                        composer26.createNode(LayoutNode.Constructor);
                    } else {
                        composer26.useNode();
                    }
                    Updater.set_impl(composer26, rowPolicy, ComposeUiNode$Companion.SetMeasurePolicy);
                    Updater.set_impl(composer26, currentCompositionLocalScope, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                    Updater.set_impl(composer26, compoundKeyHash, ComposeUiNode$Companion.SetCompositeKeyHash);
                    Updater.reconcile_impl(composer26);
                    Updater.set_impl(composer26, materializeModifier, ComposeUiNode$Companion.SetModifier);
                    String stringResource2 = DecodeUtils.stringResource(R.string.settings_language, composer26);
                    // Weight 1 with fill true gives the title all width left after the unweighted
                    // second text is measured, which pushes that text to the end edge. For
                    // example, a 360 wide row minus 16 padding on each side leaves 328; if the
                    // second text measures 80, the title gets 248.
                    LayoutWeightElement weight = new LayoutWeightElement(1.0f, true);
                    TextStyle titleMedium = ((Typography) composer26.consume(TypographyKt.LocalTypography)).titleMedium;
                    // The title takes titleMedium from LocalTypography plus an explicit SemiBold
                    // weight, which overrides the weight that style carries.
                    TextKt.Text_Nvy7gAk(stringResource2, weight, 0L, 0L, FontWeight.SemiBold, 0L, null, 0L, 0, false, 0, 0, titleMedium, composer26, 1572864, 0, 131004);
                    // The second text is tinted onSurfaceVariant from LocalColorScheme. As the
                    // second child, it sits after the weighted title.
                    TextKt.Text_Nvy7gAk(DecodeUtils.stringResource(R.string.app_language_name, composer26), null, ((ColorScheme) composer26.consume(ColorSchemeKt.LocalColorScheme)).onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer26, 0, 0, 262138);
                    // Closes the row node opened by startReusableNode above.
                    composer26.end(true);
                } else {
                    composer26.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 26:
                GapComposer composer27 = (GapComposer) obj;
                int changed27 = (Integer) obj2;
                if (composer27.shouldExecute(changed27 & 1, (changed27 & 3) != 2)) {
                    TextKt.Text_Nvy7gAk(DecodeUtils.stringResource(R.string.share_title_label, composer27), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer27, 0, 0, 262142);
                } else {
                    composer27.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 27:
                GapComposer composer28 = (GapComposer) obj;
                int changed28 = (Integer) obj2;
                if (composer28.shouldExecute(changed28 & 1, (changed28 & 3) != 2)) {
                    // Modifier order matters here: padding 12 sits outside size 28. The icon draws
                    // at 28 by 28, and the whole element takes 52 by 52 (12 + 28 + 12).
                    IconKt.Icon_ww6aTOc(DateUtils.painterResource(R.drawable.ic_play, 0, composer28), null, SizeKt.size_3ABfNKs(OffsetKt.padding_3ABfNKs(Modifier$Companion.$$INSTANCE, 12.0f), 28.0f), 0L, composer28, 56, 8);
                } else {
                    composer28.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 28:
                GapComposer composer29 = (GapComposer) obj;
                int changed29 = (Integer) obj2;
                if (composer29.shouldExecute(changed29 & 1, (changed29 & 3) != 2)) {
                    TextKt.Text_Nvy7gAk(DecodeUtils.stringResource(R.string.shared_links_turn_off_all_body, composer29), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer29, 0, 0, 262142);
                } else {
                    composer29.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // Default branch, reached by id 29 and by any byte not matched above.
                GapComposer composer30 = (GapComposer) obj;
                int changed30 = (Integer) obj2;
                if (composer30.shouldExecute(changed30 & 1, (changed30 & 3) != 2)) {
                    String stringResource3 = DecodeUtils.stringResource(R.string.story_loading, composer30);
                    // changed runs before rememberedValue and outside the ||, so it executes on
                    // every composition and the composer reads its slots in the same order each
                    // time. Moving it behind a short-circuit would shift later slot reads.
                    boolean labelChanged = composer30.changed(stringResource3);
                    Object rememberedValue2 = composer30.rememberedValue();
                    // The lambda captures the label, so it is rebuilt when the resolved string
                    // changes, such as after a locale switch, and reused otherwise.
                    if (labelChanged || rememberedValue2 == Composer$Companion.Empty) {
                        rememberedValue2 = new StringsKt__IndentKt$$ExternalSyntheticLambda0(stringResource3, (byte) 5);
                        composer30.updateRememberedValue(rememberedValue2);
                    }
                    // The spinner's only modifier is the semantics one built from the remembered,
                    // label-capturing lambda.
                    ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(SemanticsModifierKt.semantics(Modifier$Companion.$$INSTANCE, false, (Function1) rememberedValue2), 0L, 0.0f, 0L, 0, 0.0f, composer30, 0, 62);
                } else {
                    composer30.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
