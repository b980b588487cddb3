package com.bratano.android.features.addmemory;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;
import androidx.compose.foundation.ScrollNode$$ExternalSyntheticLambda0;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.pager.DefaultPagerState;
import androidx.compose.material3.MenuKt;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.TextKt$$ExternalSyntheticLambda0;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.Updater$$ExternalSyntheticLambda0;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.Expect_jvmKt;
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap;
import androidx.compose.ui.AbsoluteAlignment;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.text.font.FontWeight;

import com.bratano.android.R;
import com.bratano.android.features.catchup.CatchUpPlayerKt$$ExternalSyntheticLambda35;
import com.bratano.android.features.sharing.SharedLinkScreenKt$$ExternalSyntheticLambda24;
import com.bratano.android.i18n.AgeLabelsKt$$ExternalSyntheticLambda0;
import com.bratano.android.i18n.AndroidAppStrings;

import java.util.List;

import kotlin.Unit;
import kotlin.UnsignedKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Supplies two nested composable bodies for a full-screen media preview, chosen by classId. Branch
 * 0 draws a black Surface with semantics and nests a branch-1 instance built from the same
 * captured values. Branch 1 emits a Box that fills the screen: a horizontal pager over items, then
 * a top row with a first button, a page-position label when there are two or more items, and a
 * second button whose handler captures onSelect and media. Each branch runs only when
 * shouldExecute allows it and otherwise skips to the group's end.
 */
public final class SelectedMediaPreviewKt$$ExternalSyntheticLambda2 implements Function2 {
    /**
     * Only the constructors set this: the pager-first one sets 1 and the strings-first one sets 0.
     */
    public final byte classId;
    public final DefaultPagerState pagerState;
    public final List items;
    public final Function0 onPrimaryClick;
    public final AndroidAppStrings strings;
    /**
     * Zero-based index of the page on show. The position label displays it plus one.
     */
    public final int pageIndex;
    public final Function1 onSelect;
    /**
     * Captured together with onSelect into the second button's click handler.
     */
    public final AddMemorySelectedMedia media;
    /**
     * Only the second button receives this flag. The first call's default mask (508) leaves its
     * enabled argument at the default, while the second call's mask (504) passes it through.
     */
    public final boolean enabled;

    /**
     * Builds the inner body (classId 1). Branch 0 uses this constructor for the Surface's content.
     */
    public SelectedMediaPreviewKt$$ExternalSyntheticLambda2(DefaultPagerState pagerState, List items, Function0 onPrimaryClick, AndroidAppStrings strings, int pageIndex, Function1 onSelect, AddMemorySelectedMedia media, boolean enabled) {
        this.classId = 1;
        this.pagerState = pagerState;
        this.items = items;
        this.onPrimaryClick = onPrimaryClick;
        this.strings = strings;
        this.pageIndex = pageIndex;
        this.onSelect = onSelect;
        this.media = media;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.classId;
        Unit unit = Unit.INSTANCE;
        Modifier$Companion companion = Modifier$Companion.$$INSTANCE;
        // Composer.Empty is the marker rememberedValue returns for a slot with nothing stored.
        // Comparing against it decides whether a remembered lambda must be built for the first
        // time.
        NeverEqualPolicy neverEqualPolicy = Composer$Companion.Empty;
        switch (b) {
            case 0:
            default:
                GapComposer composer = (GapComposer) obj;
                int intValue = ((Integer) obj2).intValue();
                // Runs the body unless the composer may skip it. For flags 2, bit 0 is clear and
                // (2 & 3) == 2, so the group is skipped; flags 0 or 3 run it.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    AndroidAppStrings androidAppStrings = this.strings;
                    // A new semantics lambda is created only when strings is a different instance
                    // or no value is stored yet, so later recompositions reuse the same object.
                    boolean changedInstance = composer.changedInstance(androidAppStrings);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == neverEqualPolicy) {
                        rememberedValue = new AgeLabelsKt$$ExternalSyntheticLambda0(androidAppStrings, (byte) 4);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // The Surface's content is a lambda remembered under a fixed key. It wraps a
                    // branch-1 instance carrying all captured values, with strings passed through
                    // from this branch.
                    SurfaceKt.Surface_T9BRK9s(SemanticsModifierKt.semantics(companion, false, (Function1) rememberedValue), null, Color.Black, 0L, 0.0f, 0.0f, null, Expect_jvmKt.rememberComposableLambda(-593444170, new SelectedMediaPreviewKt$$ExternalSyntheticLambda2(this.pagerState, this.items, this.onPrimaryClick, androidAppStrings, this.pageIndex, this.onSelect, this.media, this.enabled), composer), composer, 12583296, 122);
                } else {
                    // Skipping leaves the UI already emitted for this group in place.
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                GapComposer composer2 = (GapComposer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                    // The same fill-max-size element sizes both the Box and the pager.
                    FillElement fillElement = SizeKt.FillWholeMaxSize;
                    MeasurePolicy maybeCachedBoxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment$Companion.TopStart, false);
                    // The composer's long composite key hash is folded to an int and later stored
                    // on the node.
                    int hashCode = Long.hashCode(composer2.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap currentCompositionLocalScope = composer2.currentCompositionLocalScope();
                    Modifier materializeModifier = AbsoluteAlignment.materializeModifier(composer2, fillElement);
                    // Starts a reusable layout node. A fresh node is created while the composer is
                    // inserting, otherwise the existing one is reused. The setters that follow
                    // then push the measure policy, the composition locals, the key hash and the
                    // modifier onto it.
                    composer2.startReusableNode();
                    boolean z = composer2.inserting;
                    TextKt$$ExternalSyntheticLambda0 textKt$$ExternalSyntheticLambda0 = LayoutNode.Constructor;
                    if (z) {
                        composer2.createNode(textKt$$ExternalSyntheticLambda0);
                    } else {
                        composer2.useNode();
                    }
                    Updater$$ExternalSyntheticLambda0 updater$$ExternalSyntheticLambda0 = ComposeUiNode$Companion.SetMeasurePolicy;
                    Updater.set_impl(composer2, maybeCachedBoxMeasurePolicy, updater$$ExternalSyntheticLambda0);
                    Updater$$ExternalSyntheticLambda0 updater$$ExternalSyntheticLambda02 = ComposeUiNode$Companion.SetResolvedCompositionLocals;
                    Updater.set_impl(composer2, currentCompositionLocalScope, updater$$ExternalSyntheticLambda02);
                    Updater$$ExternalSyntheticLambda0 updater$$ExternalSyntheticLambda03 = ComposeUiNode$Companion.SetCompositeKeyHash;
                    Updater.set_impl(composer2, Integer.valueOf(hashCode), updater$$ExternalSyntheticLambda03);
                    // reconcile_impl runs after the key hash and before the modifier is set, in
                    // the same order the Row sequence below uses.
                    Updater.reconcile_impl(composer2);
                    Updater$$ExternalSyntheticLambda0 updater$$ExternalSyntheticLambda04 = ComposeUiNode$Companion.SetModifier;
                    Updater.set_impl(composer2, materializeModifier, updater$$ExternalSyntheticLambda04);
                    // The function built from items is remembered and rebuilt only when a
                    // different list instance arrives. It is passed as the pager's Function1
                    // argument.
                    List list = this.items;
                    boolean changedInstance2 = composer2.changedInstance(list);
                    Object rememberedValue2 = composer2.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == neverEqualPolicy) {
                        rememberedValue2 = new SharedLinkScreenKt$$ExternalSyntheticLambda24(list, (byte) 2);
                        composer2.updateRememberedValue(rememberedValue2);
                    }
                    Function1 function1 = (Function1) rememberedValue2;
                    DefaultPagerState defaultPagerState = this.pagerState;
                    // The page content is a remembered lambda over the list and the pager state,
                    // kept under its own fixed key.
                    ComposableLambdaImpl rememberComposableLambda = Expect_jvmKt.rememberComposableLambda(1772074237, new CatchUpPlayerKt$$ExternalSyntheticLambda35(list, defaultPagerState, (byte) 1), composer2);
                    // The pager is emitted first inside the Box, so the row emitted after it is
                    // drawn on top.
                    UnsignedKt.HorizontalPager__8jOkeI(defaultPagerState, fillElement, null, null, null, null, false, function1, null, null, null, rememberComposableLambda, composer2, 48);
                    // The row fills the width, is aligned to the Box's top centre, and has 16 of
                    // padding on every side.
                    Modifier padding_3ABfNKs = OffsetKt.padding_3ABfNKs(BoxScopeInstance.align(SizeKt.fillMaxWidth(companion, 1.0f), Alignment$Companion.TopCenter), 16.0f);
                    // SpaceBetween places the first and last children at the row's ends, with the
                    // label, when present, in between.
                    RowMeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(OffsetKt.SpaceBetween, Alignment$Companion.CenterVertically, composer2, 54);
                    int hashCode2 = Long.hashCode(composer2.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap currentCompositionLocalScope2 = composer2.currentCompositionLocalScope();
                    Modifier materializeModifier2 = AbsoluteAlignment.materializeModifier(composer2, padding_3ABfNKs);
                    composer2.startReusableNode();
                    if (composer2.inserting) {
                        composer2.createNode(textKt$$ExternalSyntheticLambda0);
                    } else {
                        composer2.useNode();
                    }
                    Updater.set_impl(composer2, rowMeasurePolicy, updater$$ExternalSyntheticLambda0);
                    Updater.set_impl(composer2, currentCompositionLocalScope2, updater$$ExternalSyntheticLambda02);
                    // Stores the row's key hash through a shared helper, standing where the Box
                    // sequence has its direct set_impl call.
                    ObjectListKt$$ExternalSyntheticOutline0.m(hashCode2, composer2, updater$$ExternalSyntheticLambda03, composer2);
                    Updater.set_impl(composer2, materializeModifier2, updater$$ExternalSyntheticLambda04);
                    AndroidAppStrings androidAppStrings2 = this.strings;
                    boolean changedInstance3 = composer2.changedInstance(androidAppStrings2);
                    Object rememberedValue3 = composer2.rememberedValue();
                    if (changedInstance3 || rememberedValue3 == neverEqualPolicy) {
                        rememberedValue3 = new AgeLabelsKt$$ExternalSyntheticLambda0(androidAppStrings2, (byte) 5);
                        composer2.updateRememberedValue(rememberedValue3);
                    }
                    Modifier semantics = SemanticsModifierKt.semantics(companion, false, (Function1) rememberedValue3);
                    ComposableLambdaImpl rememberComposableLambda2 = Expect_jvmKt.rememberComposableLambda(1967161714, new AddMemoryScreenKt$$ExternalSyntheticLambda25(androidAppStrings2, (byte) 15), composer2);
                    // The first button invokes onPrimaryClick and does not take the captured
                    // enabled flag.
                    MenuKt.FilledTonalButton(this.onPrimaryClick, semantics, false, null, null, null, null, rememberComposableLambda2, composer2, 805306368, 508);
                    // The label appears only when items has two or more entries. For a single
                    // item, an empty group with a different key is opened and closed, so the two
                    // cases stay distinct in the slot table.
                    if (list.size() > 1) {
                        composer2.startReplaceGroup(-203972551);
                        // Example: pageIndex 0 with 3 items formats the position string with 1 and
                        // 3.
                        String string = androidAppStrings2.get(R.string.moment_viewer_position, Integer.valueOf(this.pageIndex + 1), Integer.valueOf(list.size()));
                        int i = this.pageIndex;
                        // Uses the non-short-circuit | so each changed call runs and records its
                        // slot, even after an earlier one already returned true.
                        boolean changedInstance4 = composer2.changedInstance(androidAppStrings2) | composer2.changed(i) | composer2.changedInstance(list);
                        Object rememberedValue4 = composer2.rememberedValue();
                        if (changedInstance4 || rememberedValue4 == neverEqualPolicy) {
                            rememberedValue4 = new ScrollNode$$ExternalSyntheticLambda0(androidAppStrings2, i, list, (byte) 4);
                            composer2.updateRememberedValue(rememberedValue4);
                        }
                        TextKt.Text_Nvy7gAk(string, SemanticsModifierKt.semantics(companion, false, (Function1) rememberedValue4), Color.White, 0L, FontWeight.SemiBold, 0L, null, 0L, 0, false, 0, 0, null, composer2, 1573248, 0, 262072);
                        composer2.end(false);
                    } else {
                        composer2.startReplaceGroup(-203410366);
                        composer2.end(false);
                    }
                    // The second button's semantics lambda is rebuilt only when strings changes
                    // instance, like the others.
                    boolean changedInstance5 = composer2.changedInstance(androidAppStrings2);
                    Object rememberedValue5 = composer2.rememberedValue();
                    if (changedInstance5 || rememberedValue5 == neverEqualPolicy) {
                        rememberedValue5 = new AgeLabelsKt$$ExternalSyntheticLambda0(androidAppStrings2, (byte) 2);
                        composer2.updateRememberedValue(rememberedValue5);
                    }
                    Modifier semantics2 = SemanticsModifierKt.semantics(companion, false, (Function1) rememberedValue5);
                    Function1 function12 = this.onSelect;
                    boolean changed = composer2.changed(function12);
                    AddMemorySelectedMedia addMemorySelectedMedia = this.media;
                    // The click handler is rebuilt when onSelect differs by equality or media
                    // differs by identity.
                    boolean changedInstance6 = changed | composer2.changedInstance(addMemorySelectedMedia);
                    Object rememberedValue6 = composer2.rememberedValue();
                    if (changedInstance6 || rememberedValue6 == neverEqualPolicy) {
                        rememberedValue6 = new AddMemoryScreenKt$$ExternalSyntheticLambda138(function12, addMemorySelectedMedia, (byte) 3);
                        composer2.updateRememberedValue(rememberedValue6);
                    }
                    ComposableLambdaImpl rememberComposableLambda3 = Expect_jvmKt.rememberComposableLambda(-1176321623, new AddMemoryScreenKt$$ExternalSyntheticLambda25(androidAppStrings2, (byte) 14), composer2);
                    // The second button's enabled state follows the captured flag.
                    MenuKt.FilledTonalButton((Function0) rememberedValue6, semantics2, this.enabled, null, null, null, null, rememberComposableLambda3, composer2, 805306368, 504);
                    // The two end(true) calls close the Row node and then the Box node, innermost
                    // first, matching the two startReusableNode calls.
                    composer2.end(true);
                    composer2.end(true);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
        }
    }

    /**
     * Builds the outer body (classId 0). It takes the same values with strings first and wraps the
     * inner body inside the Surface.
     */
    public SelectedMediaPreviewKt$$ExternalSyntheticLambda2(AndroidAppStrings strings, DefaultPagerState pagerState, List items, Function0 onPrimaryClick, int pageIndex, Function1 onSelect, AddMemorySelectedMedia media, boolean enabled) {
        this.classId = 0;
        this.strings = strings;
        this.pagerState = pagerState;
        this.items = items;
        this.onPrimaryClick = onPrimaryClick;
        this.pageIndex = pageIndex;
        this.onSelect = onSelect;
        this.media = media;
        this.enabled = enabled;
    }
}
