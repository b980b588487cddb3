/*
 * Supplies the bodies of many small composable slots through one Function3 whose behaviour is
 * chosen by the byte stored when the instance is built. The caller passes a scope receiver, a
 * GapComposer and an Integer of change flags. invoke switches on $r8$classId, casts the receiver
 * to the scope that branch expects, and then either emits content into the composer or calls
 * skipToGroupEnd. Most ids draw one Text from a string resource. Ids 8 and 27 emit a full-width
 * Row holding a circular progress indicator with a semantics label, and every id not listed draws
 * an accent-coloured semi-bold label; each branch returns Unit.
 */
package com.bratano.android.features.auth;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyItemScopeImpl;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScopeImpl;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.TextKt$$ExternalSyntheticLambda0;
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
import com.bratano.android.features.profile.ProfileScreenKt$$ExternalSyntheticLambda24;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Holds no state besides the id, so the result of each invoke call depends only on its arguments,
 * the composer and the resources it reads.
 */
public final class ComposableSingletons$AuthScreensKt$$ExternalSyntheticLambda2 implements Function3 {
    /**
     * Selects the branch in invoke: values 0 to 28 have their own case, and every other byte
     * value, negatives included, falls into default.
     */
    public final /* synthetic */ byte $r8$classId;

    /**
     * Stores the id as given with no range check; an out-of-range byte is not rejected here but
     * simply routes to default later.
     */
    public /* synthetic */ ComposableSingletons$AuthScreensKt$$ExternalSyntheticLambda2(byte b) {
        this.$r8$classId = b;
    }

    @Override
    public final Object invoke(Object receiver, Object composerArg, Object flagsArg) {
        byte classId = this.$r8$classId;
        // Sentinel the composer returns from rememberedValue when a slot holds nothing yet; cases
        // 8 and 27 compare against it by identity to spot their first run.
        NeverEqualPolicy emptyMarker = Composer$Companion.Empty;
        // This and the next three appliers are handed to Updater.set_impl in cases 8 and 27 to
        // push the row's modifier, key hash, composition locals and measure policy into its layout
        // node.
        Updater$$ExternalSyntheticLambda0 setModifier = ComposeUiNode$Companion.SetModifier;
        Updater$$ExternalSyntheticLambda0 setCompositeKeyHash = ComposeUiNode$Companion.SetCompositeKeyHash;
        Updater$$ExternalSyntheticLambda0 setResolvedCompositionLocals = ComposeUiNode$Companion.SetResolvedCompositionLocals;
        Updater$$ExternalSyntheticLambda0 setMeasurePolicy = ComposeUiNode$Companion.SetMeasurePolicy;
        // Factory handed to createNode, which runs only while the composer is inserting, so it
        // builds a new LayoutNode only on a first composition.
        TextKt$$ExternalSyntheticLambda0 nodeConstructor = LayoutNode.Constructor;
        // Base modifier that the size chains in cases 8 and 27 start from.
        Modifier$Companion companion = Modifier$Companion.$$INSTANCE;
        // Every branch returns this value, because Function3 must return an Object even when the
        // work is only emission into the composer.
        Unit unit = Unit.INSTANCE;
        // Each class id renders the content of one composable slot; unchanged slots are skipped.
        switch (classId) {
            // Label for the option to use another email address.
            case 0: {
                RowScope scope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                // Calling getClass on the receiver only checks it for null, throwing
                // NullPointerException before anything is emitted; the scope itself is never used
                // afterwards.
                scope.getClass();
                // Worked cases for the second argument: flags 16 gives 16 & 17 = 16, so it is
                // false; flags 17 gives 17, so it is true; flags 0 gives 0, so it is true.
                // Together with the low bit, this lets the composer decide whether the body must
                // run again.
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // The string is looked up through the composer on every run of the body, so a
                    // configuration change that alters resources yields the new text on the next
                    // recomposition.
                    String text = DecodeUtils.stringResource(R.string.auth_use_different_email, composer);
                    // Apart from the string, every plain-text case passes exactly this argument
                    // list, so all of them render with the same default styling.
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    // When the body does not run, skipping to the group end keeps the Text emitted
                    // earlier and keeps the composer's group structure balanced; dropping this
                    // call would leave the group unclosed.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                RowScope scope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Same single-text pattern as case 0, showing the album delete label.
                    String text = DecodeUtils.stringResource(R.string.album_delete, composer);
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                RowScope scope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Ids 2, 3, 6, 9 and 24 all resolve common_cancel with identical arguments, so
                    // each produces output indistinguishable from the others.
                    String text = DecodeUtils.stringResource(R.string.common_cancel, composer);
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                RowScope scope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    String text = DecodeUtils.stringResource(R.string.common_cancel, composer);
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                RowScope scope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Shows the continue label; apart from the resource id, the body is the same
                    // as case 0.
                    String text = DecodeUtils.stringResource(R.string.common_continue, composer);
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                RowScope scope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Ids 5 and 16 both draw this not-now label.
                    String text = DecodeUtils.stringResource(R.string.map_not_now, composer);
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                RowScope scope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    String text = DecodeUtils.stringResource(R.string.common_cancel, composer);
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                RowScope scope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Label for creating a new album.
                    String text = DecodeUtils.stringResource(R.string.albums_new, composer);
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 8: {
                // This id runs as a lazy list item, so the receiver is a LazyItemScopeImpl rather
                // than a RowScope.
                LazyItemScopeImpl itemScope = (LazyItemScopeImpl) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                itemScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // The row spans the full width the lazy item gives it.
                    Modifier fillMaxWidth = SizeKt.fillMaxWidth(companion, 1.0f);
                    // Centre horizontal arrangement with top vertical alignment; the policy is
                    // obtained through the composer so it can be reused across runs.
                    RowMeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Center, Alignment$Companion.Top, composer, 6);
                    // The composer's long key hash is folded to an int with Long.hashCode, which
                    // XORs its upper and lower 32 bits, before being stored on the node.
                    int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                    // Captures the composition locals in force at this point so the node resolves
                    // them the same way the surrounding code does.
                    PersistentCompositionLocalHashMap compositionLocalScope = composer.currentCompositionLocalScope();
                    // Resolves any composed modifier elements against this composer before the
                    // modifier is attached to the node.
                    Modifier materializeModifier = AbsoluteAlignment.materializeModifier(composer, fillMaxWidth);
                    ComposeUiNode.Companion_2.getClass();
                    // Opens the node group; it must be closed by the end(true) call after the
                    // children, or the composer's groups go out of balance.
                    composer.startReusableNode();
                    // On a first composition the node does not exist yet and is created here; on
                    // later runs useNode picks up the node from the previous composition instead.
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    // Updater.set_impl applies its block when the composer is inserting or the
                    // value differs from the stored one, so an unchanged policy or locals map is
                    // not rewritten.
                    Updater.set_impl(composer, rowMeasurePolicy, setMeasurePolicy);
                    Updater.set_impl(composer, compositionLocalScope, setResolvedCompositionLocals);
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash);
                    // Runs after the key hash and before the modifier; keep the calls in this
                    // order when editing, because the modifier is written last.
                    Updater.reconcile_impl(composer);
                    Updater.set_impl(composer, materializeModifier, setModifier);
                    // Label for the refresh indicator; it is exposed through semantics, not drawn
                    // as text.
                    String description = DecodeUtils.stringResource(R.string.albums_refreshing, composer);
                    // 16 dp square indicator.
                    Modifier indicatorSize = SizeKt.size_3ABfNKs(companion, 16.0f);
                    // The remembered semantics block is rebuilt only when the description changes
                    // or nothing has been stored yet; otherwise the same instance is reused, so no
                    // new block is allocated on each run.
                    boolean changed = composer.changed(description);
                    Object semanticsBlock = composer.rememberedValue();
                    if (changed || semanticsBlock == emptyMarker) {
                        // Built from the current description and stored in the composer slot so
                        // later runs can reuse it.
                        semanticsBlock = new AuthScreensKt$$ExternalSyntheticLambda4(description, (byte) 10);
                        composer.updateRememberedValue(semanticsBlock);
                    }
                    // The semantics block is attached to the sized modifier with the merge flag
                    // false; the remaining indicator arguments are zero values.
                    ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(SemanticsModifierKt.semantics(indicatorSize, false, (Function1) semanticsBlock), 0L, 0.0f, 0L, 0, 0.0f, composer, 0, 62);
                    // Closes the node group opened by startReusableNode, after the indicator has
                    // been emitted as the row's child.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 9: {
                RowScope scope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    String text = DecodeUtils.stringResource(R.string.common_cancel, composer);
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 10: {
                RowScope scope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Ids 10 and 26 both show the try-again label.
                    String text = DecodeUtils.stringResource(R.string.common_try_again, composer);
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 11: {
                // A lazy list item like case 8, but it emits only text, with no wrapping row.
                LazyItemScopeImpl itemScope = (LazyItemScopeImpl) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                itemScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Message shown when an album search gives no results.
                    String text = DecodeUtils.stringResource(R.string.albums_search_empty, composer);
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 12: {
                RowScope scope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Same text pattern, using the auth_apple_question resource.
                    String text = DecodeUtils.stringResource(R.string.auth_apple_question, composer);
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 13: {
                RowScope scope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Same text pattern, using the auth_mock_data resource.
                    String text = DecodeUtils.stringResource(R.string.auth_mock_data, composer);
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 14: {
                RowScope scope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Sign-out label.
                    String text = DecodeUtils.stringResource(R.string.common_sign_out, composer);
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 15: {
                RowScope scope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // OK label.
                    String text = DecodeUtils.stringResource(R.string.common_ok, composer);
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 16: {
                RowScope scope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    String text = DecodeUtils.stringResource(R.string.map_not_now, composer);
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 17: {
                RowScope scope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Same text pattern, using the map_got_it resource.
                    String text = DecodeUtils.stringResource(R.string.map_got_it, composer);
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 18: {
                RowScope scope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Same text pattern, using the map_go_all_moments resource.
                    String text = DecodeUtils.stringResource(R.string.map_go_all_moments, composer);
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 19: {
                RowScope scope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Ids 19 and 21 both show the close label.
                    String text = DecodeUtils.stringResource(R.string.common_close, composer);
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 20: {
                RowScope scope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Same text pattern, using the place_open resource.
                    String text = DecodeUtils.stringResource(R.string.place_open, composer);
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 21: {
                RowScope scope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    String text = DecodeUtils.stringResource(R.string.common_close, composer);
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 22: {
                RowScope scope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Same text pattern, using the map_first_add resource.
                    String text = DecodeUtils.stringResource(R.string.map_first_add, composer);
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 23: {
                RowScope scope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Same text pattern, using the map_choose_people resource.
                    String text = DecodeUtils.stringResource(R.string.map_choose_people, composer);
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 24: {
                RowScope scope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    String text = DecodeUtils.stringResource(R.string.common_cancel, composer);
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 25: {
                RowScope scope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Same text pattern, using the moments_select resource.
                    String text = DecodeUtils.stringResource(R.string.moments_select, composer);
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 26: {
                RowScope scope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    String text = DecodeUtils.stringResource(R.string.common_try_again, composer);
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 27: {
                // A staggered grid item; the row body below mirrors case 8, and the differences
                // are noted where they occur.
                LazyStaggeredGridItemScopeImpl gridItemScope = (LazyStaggeredGridItemScopeImpl) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                gridItemScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    Modifier fillMaxWidth = SizeKt.fillMaxWidth(companion, 1.0f);
                    // Same centre and top row policy as case 8; the node setup that follows must
                    // keep the same call order.
                    RowMeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Center, Alignment$Companion.Top, composer, 6);
                    int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap compositionLocalScope = composer.currentCompositionLocalScope();
                    Modifier materializeModifier = AbsoluteAlignment.materializeModifier(composer, fillMaxWidth);
                    ComposeUiNode.Companion_2.getClass();
                    // Node group opened here is closed by end(true) after the indicator, exactly
                    // as in case 8.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.set_impl(composer, rowMeasurePolicy, setMeasurePolicy);
                    Updater.set_impl(composer, compositionLocalScope, setResolvedCompositionLocals);
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash);
                    Updater.reconcile_impl(composer);
                    Updater.set_impl(composer, materializeModifier, setModifier);
                    // Loading-more label used as the indicator's semantics description.
                    String description = DecodeUtils.stringResource(R.string.place_loading_more, composer);
                    // 24 dp square, larger than the 16 dp indicator in case 8.
                    Modifier indicatorSize = SizeKt.size_3ABfNKs(companion, 24.0f);
                    boolean changed = composer.changed(description);
                    Object semanticsBlock = composer.rememberedValue();
                    if (changed || semanticsBlock == emptyMarker) {
                        // Built from the description and stored for reuse, under the same
                        // changed-or-empty rule as case 8.
                        semanticsBlock = new ProfileScreenKt$$ExternalSyntheticLambda24(description, (byte) 1);
                        composer.updateRememberedValue(semanticsBlock);
                    }
                    // Differs from case 8 by passing 2.0f in place of 0.0f and different trailing
                    // integers; keep those integers consistent with the arguments if any argument
                    // is edited.
                    ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(SemanticsModifierKt.semantics(indicatorSize, false, (Function1) semanticsBlock), 0L, 2.0f, 0L, 0, 0.0f, composer, 384, 58);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 28: {
                RowScope scope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Same text pattern, using the place_try_loading_more resource.
                    String text = DecodeUtils.stringResource(R.string.place_try_loading_more, composer);
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                // Every id from 29 to 127 and every negative id lands here and expects a RowScope
                // receiver.
                RowScope scope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // A fixed prefix and a space are joined in front of the catch_up_watch string,
                    // so any translation of that resource still starts with the prefix.
                    String text = ObjectListKt$$ExternalSyntheticOutline0.m("\u25b6 ", DecodeUtils.stringResource(R.string.catch_up_watch, composer));
                    // Reads the accent text colour from the BrataNo colour scheme composition
                    // local, so the label follows whichever scheme the surrounding theme provides.
                    long accentText = ((BrataNoColorScheme) composer.consume(BrataNoThemeKt.LocalBrataNoColors)).accentText;
                    // Unlike the plain-text cases, a colour and a SemiBold weight are supplied
                    // here, and the trailing integers differ from theirs; the other null and zero
                    // arguments match.
                    TextKt.Text_Nvy7gAk(text, null, accentText, 0L, FontWeight.SemiBold, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262074);
                } else {
                    // Keeps the previously drawn label when the composer decides the body need not
                    // run.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
