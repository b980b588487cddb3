/*
 * Renders one Text for a stored string as the content lambda of a row or lazy-list item, with
 * $r8$classId choosing the styling among ten branches. Every branch takes the same steps: cast the
 * scope, composer and changed flags, null-check the scope, decide from the flags whether to
 * compose, and otherwise call skipToGroupEnd. Branches 0 to 4, 6 and 7 expect a RowScope, while 5,
 * 8 and the default expect a LazyItemScopeImpl. A selector that does not match the caller's scope
 * type therefore fails the first cast with ClassCastException.
 */
package com.bratano.android.features.support;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyItemScopeImpl;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

import coil3.decode.DecodeUtils;

import com.bratano.android.R;
import com.bratano.android.features.sharing.ShareLinkSheetsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class LegalLinkRowText implements Function3 {
    /**
     * Values 0 to 8 each have their own case, and any other value takes the default branch, which
     * draws error-coloured text in a lazy item.
     */
    public final /* synthetic */ byte $r8$classId;
    /**
     * Shown unchanged in every branch except branch 3, which formats it into the album_change_type
     * string resource.
     */
    public final /* synthetic */ String text;

    /**
     * Stores the text and selector without checking them, so a bad selector only shows up when
     * invoke runs.
     */
    public /* synthetic */ LegalLinkRowText(String str, byte b) {
        this.$r8$classId = b;
        this.text = str;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        byte b = this.$r8$classId;
        // A bare Modifier, used only as the start of the modifier chains in branches 5 and 7.
        Modifier$Companion companion = Modifier$Companion.$$INSTANCE;
        Unit unit = Unit.INSTANCE;
        // Declared once for all branches; each invoke runs exactly one branch, so it is set at
        // most once per call.
        boolean z = false;
        switch (b) {
            case 0:
                // Arguments arrive as scope, composer and changed flags, and the casts throw
                // ClassCastException if a caller passes them in another order or type.
                RowScope rowScope = (RowScope) obj;
                GapComposer gapComposer = (GapComposer) obj2;
                int intValue = ((Integer) obj3).intValue();
                // Throws NullPointerException for a null scope; the scope is not otherwise used.
                rowScope.getClass();
                // Composes unless the bits under mask 17 equal exactly 16. For example, flags 16
                // give 16 and z stays false, while flags 0, 1 or 17 give 0, 1 or 17 and set z to
                // true.
                if ((intValue & 17) != 16) {
                    z = true;
                }
                // Bit 0 of the flags and z go to shouldExecute; when it returns false,
                // skipToGroupEnd is called instead of emitting the Text.
                if (gapComposer.shouldExecute(intValue & 1, z)) {
                    // Reads bodySmall and onSurfaceVariant from the current theme locals, so the
                    // text follows the enclosing MaterialTheme.
                    TextStyle bodySmall = ((Typography) gapComposer.consume(TypographyKt.LocalTypography)).bodySmall;
                    long onSurfaceVariant = ((ColorScheme) gapComposer.consume(ColorSchemeKt.LocalColorScheme)).onSurfaceVariant;
                    TextKt.Text_Nvy7gAk(this.text, null, onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodySmall, gapComposer, 0, 0, 131066);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            case 1:
                RowScope rowScope2 = (RowScope) obj;
                GapComposer gapComposer2 = (GapComposer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                rowScope2.getClass();
                if ((intValue2 & 17) != 16) {
                    z = true;
                }
                if (gapComposer2.shouldExecute(intValue2 & 1, z)) {
                    // Sets only the font weight, to SemiBold; colour and style stay at Text's
                    // defaults.
                    TextKt.Text_Nvy7gAk(this.text, null, 0L, 0L, FontWeight.SemiBold, 0L, null, 0L, 0, false, 0, 0, null, gapComposer2, 1572864, 0, 262078);
                } else {
                    gapComposer2.skipToGroupEnd();
                }
                return unit;
            // Branches 2, 4 and 6 draw the same plain Text, with every optional argument left at
            // its default.
            case 2:
                RowScope rowScope3 = (RowScope) obj;
                GapComposer gapComposer3 = (GapComposer) obj2;
                int intValue3 = ((Integer) obj3).intValue();
                rowScope3.getClass();
                if ((intValue3 & 17) != 16) {
                    z = true;
                }
                if (gapComposer3.shouldExecute(intValue3 & 1, z)) {
                    TextKt.Text_Nvy7gAk(this.text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer3, 0, 0, 262142);
                } else {
                    gapComposer3.skipToGroupEnd();
                }
                return unit;
            case 3:
                RowScope rowScope4 = (RowScope) obj;
                GapComposer gapComposer4 = (GapComposer) obj2;
                int intValue4 = ((Integer) obj3).intValue();
                rowScope4.getClass();
                if ((intValue4 & 17) != 16) {
                    z = true;
                }
                if (gapComposer4.shouldExecute(intValue4 & 1, z)) {
                    // Passes this.text as the single format argument of R.string.album_change_type
                    // and shows the resolved string instead of the raw text.
                    TextKt.Text_Nvy7gAk(DecodeUtils.stringResource(R.string.album_change_type, new Object[]{this.text}, gapComposer4), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer4, 0, 0, 262142);
                } else {
                    gapComposer4.skipToGroupEnd();
                }
                return unit;
            case 4:
                RowScope rowScope5 = (RowScope) obj;
                GapComposer gapComposer5 = (GapComposer) obj2;
                int intValue5 = ((Integer) obj3).intValue();
                rowScope5.getClass();
                if ((intValue5 & 17) != 16) {
                    z = true;
                }
                if (gapComposer5.shouldExecute(intValue5 & 1, z)) {
                    TextKt.Text_Nvy7gAk(this.text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer5, 0, 0, 262142);
                } else {
                    gapComposer5.skipToGroupEnd();
                }
                return unit;
            case 5:
                LazyItemScopeImpl lazyItemScopeImpl = (LazyItemScopeImpl) obj;
                GapComposer gapComposer6 = (GapComposer) obj2;
                int intValue6 = ((Integer) obj3).intValue();
                lazyItemScopeImpl.getClass();
                if ((intValue6 & 17) != 16) {
                    z = true;
                }
                if (gapComposer6.shouldExecute(intValue6 & 1, z)) {
                    // On the first composition the slot holds Composer$Companion.Empty, so a new
                    // lambda is built and stored. Later recompositions get the same instance back,
                    // which keeps the semantics argument unchanged between passes.
                    Object rememberedValue = gapComposer6.rememberedValue();
                    if (rememberedValue == Composer$Companion.Empty) {
                        rememberedValue = new LegalLinksKt$$ExternalSyntheticLambda1((byte) 14);
                        gapComposer6.updateRememberedValue(rememberedValue);
                    }
                    // Attaches the remembered lambda as a semantics block on a bare Modifier, with
                    // mergeDescendants set to false.
                    Modifier semantics = SemanticsModifierKt.semantics(companion, false, (Function1) rememberedValue);
                    // Colours the text with the theme's error colour.
                    long j = ((ColorScheme) gapComposer6.consume(ColorSchemeKt.LocalColorScheme)).error;
                    TextKt.Text_Nvy7gAk(this.text, semantics, j, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer6, 0, 0, 262136);
                } else {
                    gapComposer6.skipToGroupEnd();
                }
                return unit;
            case 6:
                RowScope rowScope6 = (RowScope) obj;
                GapComposer gapComposer7 = (GapComposer) obj2;
                int intValue7 = ((Integer) obj3).intValue();
                rowScope6.getClass();
                if ((intValue7 & 17) != 16) {
                    z = true;
                }
                if (gapComposer7.shouldExecute(intValue7 & 1, z)) {
                    TextKt.Text_Nvy7gAk(this.text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer7, 0, 0, 262142);
                } else {
                    gapComposer7.skipToGroupEnd();
                }
                return unit;
            case 7:
                RowScope rowScope7 = (RowScope) obj;
                GapComposer gapComposer8 = (GapComposer) obj2;
                int intValue8 = ((Integer) obj3).intValue();
                rowScope7.getClass();
                if ((intValue8 & 17) != 16) {
                    z = true;
                }
                if (gapComposer8.shouldExecute(intValue8 & 1, z)) {
                    // The only branch with a size modifier: the text fills the full available
                    // width (fraction 1.0f) and is coloured onSurface.
                    Modifier fillMaxWidth = SizeKt.fillMaxWidth(companion, 1.0f);
                    long onSurface = ((ColorScheme) gapComposer8.consume(ColorSchemeKt.LocalColorScheme)).onSurface;
                    TextKt.Text_Nvy7gAk(this.text, fillMaxWidth, onSurface, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer8, 48, 0, 262136);
                } else {
                    gapComposer8.skipToGroupEnd();
                }
                return unit;
            case 8:
                LazyItemScopeImpl lazyItemScopeImpl2 = (LazyItemScopeImpl) obj;
                GapComposer gapComposer9 = (GapComposer) obj2;
                int intValue9 = ((Integer) obj3).intValue();
                lazyItemScopeImpl2.getClass();
                if ((intValue9 & 17) != 16) {
                    z = true;
                }
                if (gapComposer9.shouldExecute(intValue9 & 1, z)) {
                    // Takes its width limit from ShareLinkSheetsKt.readableWidth() and its style
                    // from the theme's bodyLarge, leaving the colour at the default.
                    Modifier readableWidth = ShareLinkSheetsKt.readableWidth();
                    TextStyle bodyLarge = ((Typography) gapComposer9.consume(TypographyKt.LocalTypography)).bodyLarge;
                    TextKt.Text_Nvy7gAk(this.text, readableWidth, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyLarge, gapComposer9, 0, 0, 131068);
                } else {
                    gapComposer9.skipToGroupEnd();
                }
                return unit;
            default:
                LazyItemScopeImpl lazyItemScopeImpl3 = (LazyItemScopeImpl) obj;
                GapComposer gapComposer10 = (GapComposer) obj2;
                int intValue10 = ((Integer) obj3).intValue();
                lazyItemScopeImpl3.getClass();
                if ((intValue10 & 17) != 16) {
                    z = true;
                }
                if (gapComposer10.shouldExecute(intValue10 & 1, z)) {
                    // Uses the same error colour as branch 5 but adds no semantics modifier.
                    TextKt.Text_Nvy7gAk(this.text, null, ((ColorScheme) gapComposer10.consume(ColorSchemeKt.LocalColorScheme)).error, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer10, 0, 0, 262138);
                } else {
                    gapComposer10.skipToGroupEnd();
                }
                return unit;
        }
    }
}
