/*
 * Draws one saved place as a padded column: a header row with a round badge, the pin's name and a
 * view-on-map label, then an optional row of up to three text buttons. Each call to invoke walks
 * the composer through nested layout nodes. Every startReusableNode must be matched by end(true)
 * and every startReplaceGroup by end(false), in the same nesting order. isLoading disables every
 * shown button, and showSecondAction also gates the second and third buttons. Each button's
 * semantics block is remembered and rebuilt only when its tag changes.
 */
package com.bratano.android.features.places

import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.MenuKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.text.font.FontWeight

import coil3.decode.DecodeUtils

import com.bratano.android.R
import com.bratano.android.core.designsystem.BrataNoColorScheme
import com.bratano.android.core.designsystem.LocalBrataNoColors
import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.features.profile.ProfileScreenLambda24

/**
 * The fields are read only inside invoke. A null onPrimaryAction hides the first button, and if
 * showFirstAction is also false the whole action row is left out.
 */
class SavedPlaceItemContent(
    val onPrimaryAction: (() -> Unit)?,
    val showFirstAction: Boolean,
    val pin: SavedPlacePin,
    val showSecondAction: Boolean,
    val isLoading: Boolean,
    val firstActionTag: String,
    val onSecondAction: () -> Unit,
    val secondActionTag: String,
    val onThirdAction: () -> Unit,
    val thirdActionTag: String
) : Function2<GapComposer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        GapComposer: GapComposer,
        skippingState: Int,
    ) {
        // The first argument is bit 0 of skippingState, and the second is true unless its two low
        // bits equal 2. When shouldExecute returns false, skipToGroupEnd keeps the content
        // composed last time.
        if (GapComposer.shouldExecute(skippingState and 1, skippingState and 3 != 2)) {
            val companion = Modifier.Companion
            // Gives 16 dp padding on all sides of the column, with children spaced 8 apart and
            // aligned to the start.
            val columnModifier = OffsetKt.padding_3ABfNKs(companion, 16.0f)
            val columnPolicy = ColumnKt.columnMeasurePolicy(
                Arrangement.SpacedAligned(
                    8.0f, true,
                    `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(5.toByte())
                ),
                Alignment.Companion.Start, GapComposer, 0
            )
            // These three values are captured before startReusableNode and written into the node
            // right after it is created or reused.
            val columnKeyHash = GapComposer.compositeKeyHashCode.hashCode()
            val columnLocals = GapComposer.currentCompositionLocalScope()
            val columnMaterialized = AbsoluteAlignment.materializeModifier(GapComposer, columnModifier)
            GapComposer.startReusableNode()
            val inserting = GapComposer.inserting
            val nodeFactory = LayoutNode.Constructor
            // On first composition a new LayoutNode is created. On recomposition the node already
            // in this slot is reused, and the set_impl calls below apply the current policy,
            // locals, key hash and modifier to it.
            if (inserting) {
                GapComposer.createNode(nodeFactory)
            } else {
                GapComposer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
            Updater.set_impl(GapComposer, columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
            Updater.set_impl(GapComposer, columnLocals, setLocals)
            val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            Updater.set_impl(GapComposer, columnKeyHash, setKeyHash)
            Updater.reconcile_impl(GapComposer)
            val setModifier = ComposeUiNode.Companion.SetModifier
            Updater.set_impl(GapComposer, columnMaterialized, setModifier)

            // Header row: badge, place name, spacer and "view on map" label
            val headerPolicy = RowKt.rowMeasurePolicy(
                Arrangement.SpacedAligned(
                    12.0f, true,
                    `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(5.toByte())
                ),
                Alignment.Companion.CenterVertically, GapComposer, 48
            )
            // The header row repeats the column's node pattern with a plain Modifier, 12 spacing
            // between children and vertical centring.
            val headerKeyHash = GapComposer.compositeKeyHashCode.hashCode()
            val headerLocals = GapComposer.currentCompositionLocalScope()
            val headerMaterialized = AbsoluteAlignment.materializeModifier(GapComposer, companion)
            GapComposer.startReusableNode()
            if (GapComposer.inserting) {
                GapComposer.createNode(nodeFactory)
            } else {
                GapComposer.useNode()
            }
            Updater.set_impl(GapComposer, headerPolicy, setMeasurePolicy)
            Updater.set_impl(GapComposer, headerLocals, setLocals)
            `ObjectListKt$$ExternalSyntheticOutline0`.m(headerKeyHash, GapComposer, setKeyHash, GapComposer)
            Updater.set_impl(GapComposer, headerMaterialized, setModifier)
            // This is a 24 dp circle using the theme's accentSoft as background and accentText as
            // content colour. Each consume reads LocalBrataNoColors from the current composition.
            val badgeModifier = SizeKt.size_3ABfNKs(companion, 24.0f)
            val shape = RoundedCornerShapeKt.CircleShape
            val colors = LocalBrataNoColors
            SurfaceKt.Surface_T9BRK9s(
                badgeModifier, shape,
                (GapComposer.consume(colors) as BrataNoColorScheme).accentSoft,
                (GapComposer.consume(colors) as BrataNoColorScheme).accentText,
                0.0f, 0.0f, null,
                savedPlaceBadgeContent, GapComposer, 12582912, 112
            )
            val name = pin.name
            val typography = TypographyKt.LocalTypography
            val bodyLarge = (GapComposer.consume(typography) as Typography).bodyLarge
            TextKt.Text_Nvy7gAk(
                name, null, 0L, 0L, FontWeight.Medium, 0L, null, 0L, 0, false, 0, 0, bodyLarge,
                GapComposer, 1572864, 0, 131006
            )
            // A spacer with weight 1 takes all free width, which pushes the view-on-map label to
            // the far end of the header row.
            OffsetKt.Spacer(GapComposer, LayoutWeightElement(1.0f, true))
            TextKt.Text_Nvy7gAk(
                DecodeUtils.stringResource(R.string.places_view_on_map, GapComposer), null, 0L, 0L, null,
                0L, null, 0L, 0, false, 0, 0, (GapComposer.consume(typography) as Typography).labelMedium,
                GapComposer, 0, 0, 131070
            )
            // This closes the header row node, so the action row that follows becomes a sibling
            // inside the column rather than a child of the header.
            GapComposer.end(true)

            val primaryAction = onPrimaryAction
            // Example: onPrimaryAction null and showFirstAction false gives an empty replace group
            // and no action row, while any other combination builds the row. Each branch uses its
            // own group key, so the composer can tell the two shapes apart when the inputs flip.
            if (primaryAction == null && !showFirstAction) {
                GapComposer.startReplaceGroup(-1288524184)
                GapComposer.end(false)
            } else {
                GapComposer.startReplaceGroup(-1289968567)
                val actionsModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                val actionsPolicy = RowKt.rowMeasurePolicy(OffsetKt.End_2, Alignment.Companion.Top, GapComposer, 6)
                val actionsKeyHash = GapComposer.compositeKeyHashCode.hashCode()
                val actionsLocals = GapComposer.currentCompositionLocalScope()
                val actionsMaterialized = AbsoluteAlignment.materializeModifier(GapComposer, actionsModifier)
                GapComposer.startReusableNode()
                if (GapComposer.inserting) {
                    GapComposer.createNode(nodeFactory)
                } else {
                    GapComposer.useNode()
                }
                Updater.set_impl(GapComposer, actionsPolicy, setMeasurePolicy)
                Updater.set_impl(GapComposer, actionsLocals, setLocals)
                `ObjectListKt$$ExternalSyntheticOutline0`.m(actionsKeyHash, GapComposer, setKeyHash, GapComposer)
                Updater.set_impl(GapComposer, actionsMaterialized, setModifier)
                val empty = Composer.Companion.Empty
                // Inside the row, the primary button exists only when onPrimaryAction is non-null.
                // Otherwise an empty group holds its place.
                if (primaryAction == null) {
                    GapComposer.startReplaceGroup(-1304573212)
                    GapComposer.end(false)
                } else {
                    GapComposer.startReplaceGroup(-1304573211)
                    // While isLoading is true the primary button is shown but disabled.
                    val primaryEnabled = !isLoading
                    // The primary button's semantics are keyed on thirdActionTag.
                    val tag = thirdActionTag
                    val tagChanged = GapComposer.changed(tag)
                    var semanticsBlock = GapComposer.rememberedValue()
                    // The semantics lambda is rebuilt only when the tag changed or the slot is
                    // still empty, so the same instance is reused across recompositions.
                    // Remembered slots are read by position, so the order of the three remember
                    // steps must stay fixed.
                    if (tagChanged || semanticsBlock === empty) {
                        semanticsBlock = ProfileScreenLambda24(tag, 19.toByte())
                        GapComposer.updateRememberedValue(semanticsBlock)
                    }
                    MenuKt.TextButton(
                        primaryAction,
                        SemanticsModifierKt.semantics(companion, false, semanticsBlock as Function1<Any?, Unit>),
                        primaryEnabled, null, null, null, primaryActionButtonContent, GapComposer, 805306368, 504
                    )
                    GapComposer.end(false)
                }
                if (showFirstAction) {
                    GapComposer.startReplaceGroup(-1304110288)
                    // Example: showSecondAction false with isLoading false still shows the second
                    // and third buttons, but disabled. showSecondAction true with isLoading true
                    // disables them too.
                    val canAct = showSecondAction
                    val secondEnabled = canAct && !isLoading
                    // The second button's semantics are keyed on firstActionTag, and the third
                    // button's on secondActionTag.
                    val secondTag = firstActionTag
                    val secondTagChanged = GapComposer.changed(secondTag)
                    var secondSemantics = GapComposer.rememberedValue()
                    if (secondTagChanged || secondSemantics === empty) {
                        secondSemantics = ProfileScreenLambda24(secondTag, 20.toByte())
                        GapComposer.updateRememberedValue(secondSemantics)
                    }
                    val secondModifier = SemanticsModifierKt.semantics(
                        companion, false, secondSemantics as Function1<Any?, Unit>
                    )
                    MenuKt.TextButton(
                        onSecondAction, secondModifier, secondEnabled, null, null, null,
                        secondActionButtonContent, GapComposer, 805306368, 504
                    )
                    val thirdEnabled = canAct && !isLoading
                    val thirdTag = secondActionTag
                    val thirdTagChanged = GapComposer.changed(thirdTag)
                    var thirdSemantics = GapComposer.rememberedValue()
                    if (thirdTagChanged || thirdSemantics === empty) {
                        thirdSemantics = ProfileScreenLambda24(thirdTag, 21.toByte())
                        GapComposer.updateRememberedValue(thirdSemantics)
                    }
                    val thirdModifier = SemanticsModifierKt.semantics(
                        companion, false, thirdSemantics as Function1<Any?, Unit>
                    )
                    MenuKt.TextButton(
                        onThirdAction, thirdModifier, thirdEnabled, null, null, null,
                        thirdActionButtonContent, GapComposer, 805306368, 504
                    )
                    GapComposer.end(false)
                } else {
                    GapComposer.startReplaceGroup(-1303319385)
                    GapComposer.end(false)
                }
                // Closes the action row node first, then the replace group opened in the outer
                // else branch.
                GapComposer.end(true)
                GapComposer.end(false)
            }
            // Closes the column node, ending the layout opened at the top of invoke.
            GapComposer.end(true)
        } else {
            GapComposer.skipToGroupEnd()
        }
    }
}
