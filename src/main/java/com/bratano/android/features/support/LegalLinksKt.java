/*
 * Draws a full-width row of legal links: a privacy text button, a middle-dot separator hidden from
 * accessibility services, and a terms text button. LegalLinksFooter reads the UriHandler from the
 * composition, remembers one LegalLinkOpener per link keyed on that handler instance, and passes
 * each opener with its resource label to LegalLink, which wraps a Material TextButton. Both
 * functions compute change bits, skip their body when nothing relevant changed, and register a
 * restart block so the runtime can re-run them alone. The static fields hold prebuilt composable
 * lambdas under fixed keys.
 */
package com.bratano.android.features.support;

import androidx.compose.foundation.layout.Arrangement$SpacedAligned;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.MenuKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.Expect_jvmKt;
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap;
import androidx.compose.ui.AbsoluteAlignment;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.platform.AndroidUriHandler;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.text.TextStyle;

import coil3.decode.DecodeUtils;

import com.bratano.android.R;
import com.bratano.android.features.map.MapHomeScreenKt$$ExternalSyntheticLambda12;
import com.bratano.android.ui.ComposableSingletons$PageTopBarKt$$ExternalSyntheticLambda0;

import kotlin.coroutines.CombinedContext$$ExternalSyntheticLambda0;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class LegalLinksKt {
    /**
     * Built once at class load; each wraps a content lambda chosen by a byte tag, and the first
     * constructor argument is the group key Compose uses to match that lambda across
     * recompositions.
     */
    public static final ComposableLambdaImpl lambda$1528664757;
    public static final ComposableLambdaImpl lambda$1387214228;
    public static final ComposableLambdaImpl lambda$1477274518;
    public static final ComposableLambdaImpl _lambda$_155066597;

    static {
        ComposableSingletons$PageTopBarKt$$ExternalSyntheticLambda0 content = new ComposableSingletons$PageTopBarKt$$ExternalSyntheticLambda0((byte) 21);
        lambda$1528664757 = new ComposableLambdaImpl(1528664757, false, content);
        ComposableSingletons$PageTopBarKt$$ExternalSyntheticLambda0 content1 = new ComposableSingletons$PageTopBarKt$$ExternalSyntheticLambda0((byte) 22);
        lambda$1387214228 = new ComposableLambdaImpl(1387214228, false, content1);
        ComposableSingletons$PageTopBarKt$$ExternalSyntheticLambda0 content2 = new ComposableSingletons$PageTopBarKt$$ExternalSyntheticLambda0((byte) 23);
        lambda$1477274518 = new ComposableLambdaImpl(1477274518, false, content2);
        CombinedContext$$ExternalSyntheticLambda0 content3 = new CombinedContext$$ExternalSyntheticLambda0((byte) 1);
        _lambda$_155066597 = new ComposableLambdaImpl(-155066597, false, content3);
    }

    public static final void LegalLink(String label, Function0 onClick, GapComposer composer, int changed) {
        composer.startRestartGroup(-1736091770);
        // Change bits: label adds 4 if changed or 2 if not, onClick adds 32 or 16. With both
        // unchanged and changed 0, dirty is 2|16 = 18, and (dirty & 0x13) equals 18, so the body
        // may be skipped. A new label gives 4|16 = 20, which masks to 16 and forces execution.
        int dirty = (composer.changed(label) ? 4 : 2) | changed | (composer.changedInstance(onClick) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            // Shifting dirty right by 3 moves onClick's bits into TextButton's first-argument
            // slot, so 32 becomes 4 and 16 becomes 2. The label is not passed as a parameter; it
            // reaches the button only through the captured content lambda.
            MenuKt.TextButton(onClick, null, false, null, null, null,
                    Expect_jvmKt.rememberComposableLambda(-1947741655,
                    new LegalLinksKt$$ExternalSyntheticLambda4(label, (byte) 0), composer), composer,
                    dirty >> 3 & 0xe | 0x30000000, 510);
        } else {
            composer.skipToGroupEnd();
        }
        // A null scope means this group read nothing that can invalidate it. Otherwise the block
        // captures the same label, onClick and caller bits so the group can be re-invoked on its
        // own.
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new LegalLinksKt$$ExternalSyntheticLambda5(label, onClick, changed, (byte) 0);
        }
    }

    public static final void LegalLinksFooter(Modifier modifier, GapComposer composer, int changed) {
        composer.startRestartGroup(998858620);
        // ORing in 6 sets the modifier's parameter bits whatever the caller passes, so (dirty & 3)
        // is 2 unless changed has bit 0 set. A caller passing 0 gives 6, and 6 & 3 = 2.
        int dirty = changed | 6;
        Modifier usedModifier;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            // The cast requires the provided handler to be an AndroidUriHandler; any other
            // implementation throws ClassCastException.
            AndroidUriHandler uriHandler = (AndroidUriHandler) composer.consume(CompositionLocalsKt.LocalUriHandler);
            Modifier$Companion companion = Modifier$Companion.$$INSTANCE;
            Modifier rowModifier = SizeKt.fillMaxWidth(companion, 1.0F);
            // Row with 4dp spacing, children centred vertically
            RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(new Arrangement$SpacedAligned(4.0F, true,
                    new ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0((byte) 6)),
                    Alignment$Companion.CenterVertically, composer, 48);
            // The key hash, local scope and materialized modifier are gathered before the node
            // starts because the Updater calls below write them into it.
            int keyHash = Long.hashCode(composer.compositeKeyHashCode);
            PersistentCompositionLocalHashMap locals = composer.currentCompositionLocalScope();
            Modifier materialized = AbsoluteAlignment.materializeModifier(composer, rowModifier);
            ComposeUiNode.Companion_2.getClass();
            // The first composition inserts a new LayoutNode. Later passes reuse the node already
            // at this slot, and the set_impl calls write only values that differ from what the
            // node holds.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(LayoutNode.Constructor);
            } else {
                composer.useNode();
            }
            Updater.set_impl(composer, rowPolicy, ComposeUiNode$Companion.SetMeasurePolicy);
            Updater.set_impl(composer, locals, ComposeUiNode$Companion.SetResolvedCompositionLocals);
            Updater.set_impl(composer, keyHash, ComposeUiNode$Companion.SetCompositeKeyHash);
            Updater.reconcile_impl(composer);
            Updater.set_impl(composer, materialized, ComposeUiNode$Companion.SetModifier);
            // Everything emitted from here to composer.end(true) becomes a child of the row, in
            // this order: privacy link, separator, terms link.
            String privacyLabel = DecodeUtils.stringResource(R.string.legal_privacy, composer);
            boolean handlerChanged = composer.changedInstance(uriHandler);
            // Remembered slots are read in call order, so the privacy opener, the separator
            // semantics and the terms opener must stay in this sequence. The opener is rebuilt
            // only when the handler instance changes or the slot is still empty.
            Object openPrivacy = composer.rememberedValue();
            NeverEqualPolicy empty = Composer$Companion.Empty;
            if (handlerChanged || openPrivacy == empty) {
                openPrivacy = new LegalLinkOpener(uriHandler, (byte) 0);
                composer.updateRememberedValue(openPrivacy);
            }
            LegalLink(privacyLabel, (Function0) openPrivacy, composer, 0);
            // This slot has no key because the semantics lambda captures nothing. Kind 0 only
            // null-checks its receiver, so clearAndSetSemantics leaves the separator with no
            // properties at all.
            Object hideSeparator = composer.rememberedValue();
            if (hideSeparator == empty) {
                hideSeparator = new LegalLinksSemantics((byte) 0);
                composer.updateRememberedValue(hideSeparator);
            }
            // The separator dot is hidden from accessibility services
            Modifier separatorModifier = SemanticsModifierKt.clearAndSetSemantics(companion, (Function1) hideSeparator);
            TextStyle bodySmall = ((Typography) composer.consume(TypographyKt.LocalTypography)).bodySmall;
            TextKt.Text_Nvy7gAk("\u00b7", separatorModifier,
                    ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).onSurfaceVariant, 0L, null, 0L,
                    null, 0L, 0, false, 0, 0, bodySmall, composer, 6, 0, 131064);
            String termsLabel = DecodeUtils.stringResource(R.string.legal_terms, composer);
            boolean handlerChanged1 = composer.changedInstance(uriHandler);
            Object openTerms = composer.rememberedValue();
            if (handlerChanged1 || openTerms == empty) {
                // Kind 4 is not one of LegalLinkOpener's listed cases, so its default branch opens
                // the terms page.
                openTerms = new LegalLinkOpener(uriHandler, (byte) 4);
                composer.updateRememberedValue(openTerms);
            }
            LegalLink(termsLabel, (Function0) openTerms, composer, 0);
            // Closes the row node opened by startReusableNode.
            composer.end(true);
            usedModifier = companion;
        } else {
            composer.skipToGroupEnd();
            usedModifier = modifier;
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block captures usedModifier and the original changed bits, not dirty, so
            // a re-run recomputes the forced bits itself.
            scope.block = new MapHomeScreenKt$$ExternalSyntheticLambda12(usedModifier, changed, (byte) 2);
        }
    }
}
