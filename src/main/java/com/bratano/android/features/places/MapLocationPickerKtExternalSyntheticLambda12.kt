/*
 * Builds the picker's top panel as a column. The column holds a header row with a text button that
 * calls the passed callback and a title, then an outlined search field. Below these come an error
 * line when the failure flag is set and, when results exist, a capped scrollable list of them. The
 * query, the results, the failure flag and other values arrive as MutableState holders, which the
 * field and each result's click handler read and write through remembered lambdas. Every layout
 * node is emitted with startReusableNode, a set of Updater calls and a matching endNode, so the
 * nesting of these calls defines the tree.
 */
package com.bratano.android.features.places

import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.MenuKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.text.font.FontWeight

import coil3.decode.DecodeUtils

import com.bratano.android.R
import com.bratano.android.core.model.PlaceSearchResult
import com.bratano.android.features.auth.`AuthScreensKt$$ExternalSyntheticLambda11`
import com.bratano.android.features.map.`MapHomeScreenKt$$ExternalSyntheticLambda2`
import com.bratano.android.features.map.`MapHomeScreenKt$$ExternalSyntheticLambda85`
import com.bratano.android.features.support.`LegalLinksKt$$ExternalSyntheticLambda1`
import com.bratano.android.i18n.AndroidAppStrings

class `MapLocationPickerKt$$ExternalSyntheticLambda12`(
    @JvmField val `f$0`: Function0<*>,
    @JvmField val `f$1`: String,
    @JvmField val `f$2`: MutableState<*>,
    @JvmField val `f$3`: MutableState<*>,
    @JvmField val `f$4`: AndroidAppStrings,
    @JvmField val `f$5`: MutableState<*>,
    @JvmField val `f$6`: MutableState<*>,
    @JvmField val `f$7`: MutableState<*>,
    @JvmField val `f$8`: MutableState<*>,
    @JvmField val `f$9`: MutableState<*>,
    @JvmField val `f$10`: MutableState<*>
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as GapComposer
        val changed = changedArg as Int
        // Start alignment and Top arrangement are shared by the outer column, the results column
        // and every result item.
        val start = Alignment.Companion.Start
        val top = OffsetKt.Top
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val columnPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
            val columnHash = composer.compositeKeyHashCode.hashCode()
            val columnLocals = composer.currentCompositionLocalScope()
            val companion = Modifier.Companion
            val columnModifier = AbsoluteAlignment.materializeModifier(composer, companion)
            // A node is created on first composition (inserting) and reused afterwards. Measure
            // policy, composition locals, key hash and modifier are then written in that order,
            // and the node stays open until its matching endNode.
            composer.startReusableNode()
            val inserting = composer.inserting
            val constructor = LayoutNode.Constructor
            if (inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
            Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
            Updater.set_impl(composer, columnLocals, setLocals)
            val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            `ObjectListKt$$ExternalSyntheticOutline0`.m(columnHash, composer, setKeyHash, composer)
            val setModifier = ComposeUiNode.Companion.SetModifier
            Updater.set_impl(composer, columnModifier, setModifier)

            // Header row: back button and title.
            val rowModifier = OffsetKt.`padding_qDBjuR0$default`(companion, 0.0f, 0.0f, 8.0f, 0.0f, 11)
            val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, Alignment.Companion.CenterVertically, composer, 48)
            val rowHash = composer.compositeKeyHashCode.hashCode()
            val rowLocals = composer.currentCompositionLocalScope()
            val materializedRowModifier = AbsoluteAlignment.materializeModifier(composer, rowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
            Updater.set_impl(composer, rowLocals, setLocals)
            `ObjectListKt$$ExternalSyntheticOutline0`.m(rowHash, composer, setKeyHash, composer)
            Updater.set_impl(composer, materializedRowModifier, setModifier)
            MenuKt.TextButton(`f$0`, null, false, null, null, null, PlaceDetailScreenKt.`_lambda$_137020942`, composer,
                    805306368, 510)
            // Weight 1 with fill lets the title take all the width left after the button.
            val weight = LayoutWeightElement(1.0f, true)
            val typographyLocal = TypographyKt.LocalTypography
            val titleMedium = (composer.consume(typographyLocal) as Typography).titleMedium
            TextKt.Text_Nvy7gAk(`f$1`, weight, 0L, 0L, FontWeight.SemiBold, 0L, null, 0L, 0, false, 1, 0, titleMedium,
                    composer, 1572864, 24576, 114620)
            composer.endNode()

            // Search field.
            val queryState = `f$2`
            val query = queryState.value as String
            // The field spans the full width, with 12dp on both sides and 12dp below.
            val fieldModifier = OffsetKt.`padding_qDBjuR0$default`(OffsetKt.`padding_VpY3zN4$default`(
                    SizeKt.fillMaxWidth(companion, 1.0f), 12.0f, 0.0f, 2), 0.0f, 0.0f, 0.0f, 12.0f, 7)
            // Remembered once with no keys, so the same change handler is kept for this slot. It
            // captures the f$3 state and the query state.
            var onQueryChange = composer.rememberedValue()
            val empty = Composer.Companion.Empty
            if (onQueryChange === empty) {
                onQueryChange = `AuthScreensKt$$ExternalSyntheticLambda11`(`f$3`, queryState, 15.toByte())
                composer.updateRememberedValue(onQueryChange)
            }
            // Unlike the change handler, this content lambda is rebuilt on every run from the
            // strings and five states. It is then wrapped with rememberComposableLambda.
            val fieldContent = `MapHomeScreenKt$$ExternalSyntheticLambda2`(`f$4`, `f$5`, `f$6`, queryState, `f$3`,
                    `f$7`, 5.toByte())
            val resultsState = `f$7`
            MenuKt.OutlinedTextField(query, onQueryChange as Function1<*, *>, fieldModifier, false, false, null, null,
                    PlaceDetailScreenKt.`_lambda$_1949711926`,
                    Expect_jvmKt.rememberComposableLambda(-1279404792, fieldContent, composer), null, false, null, null,
                    null, true, 0, 0, null, null, null, composer, 817889328, 12582912, 0, 8256888)

            // The error line shows only while the f$8 flag is true. The else branch opens an empty
            // group so that the group sequence stays aligned between runs.
            if (`f$8`.value as Boolean) {
                composer.startReplaceGroup(1213180735)
                // The text comes from the picker_search_failed resource and is drawn in the
                // theme's error color with bodySmall type.
                val message = DecodeUtils.stringResource(R.string.picker_search_failed, composer)
                val errorModifier = OffsetKt.`padding_qDBjuR0$default`(OffsetKt.`padding_VpY3zN4$default`(companion,
                        12.0f, 0.0f, 2), 0.0f, 0.0f, 0.0f, 12.0f, 7)
                // The semantics block is remembered once with no keys and applied to the error
                // text's padded modifier.
                var semanticsBlock = composer.rememberedValue()
                if (semanticsBlock === empty) {
                    semanticsBlock = `LegalLinksKt$$ExternalSyntheticLambda1`(5.toByte())
                    composer.updateRememberedValue(semanticsBlock)
                }
                val semanticModifier = SemanticsModifierKt.semantics(errorModifier, false,
                        semanticsBlock as Function1<*, *>)
                val bodySmall = (composer.consume(typographyLocal) as Typography).bodySmall
                TextKt.Text_Nvy7gAk(message, semanticModifier,
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).error, 0L, null, 0L, null, 0L,
                        0, false, 0, 0, bodySmall, composer, 0, 0, 131064)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1213781329)
                composer.endReplaceGroup()
            }

            // An empty result list draws neither the divider nor the list.
            if ((resultsState.value as List<*>).isEmpty()) {
                composer.startReplaceGroup(1215764337)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1213896153)
                MenuKt.HorizontalDivider_9IZ8Weo(null, 0.0f, 0L, composer, 0, 7)
                // Height is capped at 280dp with the minimum left at its default, so longer lists
                // scroll inside that cap.
                val listModifier = ImageKt.`scroll$default`(SizeKt.`heightIn_VpY3zN4$default`(companion, 0.0f, 280.0f, 1),
                        ImageKt.rememberScrollState(composer), true)
                val listPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
                val listHash = composer.compositeKeyHashCode.hashCode()
                val listLocals = composer.currentCompositionLocalScope()
                val materializedListModifier = AbsoluteAlignment.materializeModifier(composer, listModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, listPolicy, setMeasurePolicy)
                Updater.set_impl(composer, listLocals, setLocals)
                `ObjectListKt$$ExternalSyntheticOutline0`.m(listHash, composer, setKeyHash, composer)
                Updater.set_impl(composer, materializedListModifier, setModifier)
                // The items sit in one replace group, so a change in the number of results only
                // shifts slots inside it.
                composer.startReplaceGroup(876788678)
                @Suppress("UNCHECKED_CAST")
                for (placeSearchResult in resultsState.value as List<PlaceSearchResult>) {
                    val itemModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                    // A new click handler is built when a different result instance appears at
                    // this position. It captures the result, the query and results states, and
                    // four other states.
                    val changedInstance = composer.changedInstance(placeSearchResult)
                    var onClick = composer.rememberedValue()
                    if (changedInstance || onClick === empty) {
                        val selectResult = `MapHomeScreenKt$$ExternalSyntheticLambda85`(placeSearchResult, `f$9`,
                                `f$6`, `f$10`, resultsState, `f$3`, queryState, 6.toByte())
                        composer.updateRememberedValue(selectResult)
                        onClick = selectResult
                    }
                    // Clickable comes before padding, so the whole full-width item reacts to taps
                    // and the 16dp horizontal and 8dp vertical padding lies inside the tap area.
                    val clickableModifier = OffsetKt.padding_VpY3zN4(ImageKt.`clickable_oSLSa3U$default`(itemModifier,
                            false, null, null, onClick as Function0<*>, 15), 16.0f, 8.0f)
                    val itemPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
                    val itemHash = composer.compositeKeyHashCode.hashCode()
                    val itemLocals = composer.currentCompositionLocalScope()
                    val materializedItemModifier = AbsoluteAlignment.materializeModifier(composer, clickableModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, itemPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, itemLocals, setLocals)
                    `ObjectListKt$$ExternalSyntheticOutline0`.m(itemHash, composer, setKeyHash, composer)
                    Updater.set_impl(composer, materializedItemModifier, setModifier)
                    var name = placeSearchResult.name
                    // Saved places get a star prefix: a saved "Park" shows as "★ Park".
                    if (placeSearchResult.isSaved) {
                        name = "★ " + name
                    }
                    TextKt.Text_Nvy7gAk(name, null, 0L, 0L, FontWeight.SemiBold, 0L, null, 0L, 0, false, 0, 0, null,
                            composer, 1572864, 0, 262078)
                    val address = placeSearchResult.address
                    // Without an address only the name line is shown. When present, the address
                    // uses bodySmall in onSurfaceVariant.
                    if (address == null) {
                        composer.startReplaceGroup(-684943712)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-684943711)
                        val bodySmall = (composer.consume(TypographyKt.LocalTypography) as Typography).bodySmall
                        TextKt.Text_Nvy7gAk(address, null,
                                (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant, 0L,
                                null, 0L, null, 0L, 0, false, 1, 0, bodySmall, composer, 0, 24576, 114682)
                        composer.endReplaceGroup()
                    }
                    // Closes this item's node before the next item starts.
                    composer.endNode()
                }
                composer.endReplaceGroup()
                // Closes the results column; the next call closes the group opened for the
                // non-empty case.
                composer.endNode()
                composer.endReplaceGroup()
            }
            // Closes the outer column. The header row was closed earlier, before the search field.
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
