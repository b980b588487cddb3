package com.bratano.android.features.map

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.MenuKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import coil3.decode.DecodeUtils

import com.bratano.android.R
import com.bratano.android.features.settings.LanguageRow
import com.bratano.android.features.settings.SettingsScreen
import com.bratano.android.features.stories.ComposableSingletonsPlaceStoryScreen
import com.bratano.android.features.support.LegalLinksLambda1
import com.bratano.android.ui.PageTopBar

// Shared composable callback class; classId selects which content is drawn.
class MapHomeScreenLambda106(
    val function: Function0<Unit>,
    val classId: Byte
) : Function2<Any?, Any?, Unit> {

    constructor(function: Function0<Unit>, i: Int, classId: Byte) : this(function, classId)

    override operator fun invoke(p1: Any?, p2: Any?) {
        val onClick = function
        val empty = Composer.Empty
        val companion = Modifier
        when (classId.toInt()) {
            0 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val modifier = OffsetKt.padding_3ABfNKs(companion, 16.0f)
                    val horizontal = Alignment.CenterHorizontally
                    val columnPolicy: ColumnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.SpacedAligned(8.0f, true, `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(5.toByte())), horizontal, composer, 48)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap: PersistentCompositionLocalHashMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                    val title = DecodeUtils.stringResource(R.string.map_first_title, composer)
                    var titleSemantics = composer.rememberedValue()
                    if (titleSemantics === empty) {
                        titleSemantics = MapHomeScreenLambda7(4.toByte())
                        composer.updateRememberedValue(titleSemantics)
                    }
                    val titleModifier = SemanticsModifierKt.semantics(companion, false, titleSemantics as Function1<SemanticsPropertyReceiver, Unit>)
                    val titleMedium: TextStyle = (composer.consume(TypographyKt.LocalTypography) as Typography).titleMedium
                    TextKt.Text_Nvy7gAk(title, titleModifier, 0L, 0L, FontWeight.SemiBold, 0L, null, 0L, 0, false, 0, 0, titleMedium, composer, 1572864, 0, 131004)
                    val buttonModifier = SizeKt.`heightIn_VpY3zN4$default`(SizeKt.fillMaxWidth(companion, 1.0f), 48.0f, 0.0f, 2)
                    val buttonContent: ComposableLambdaImpl = FamilyMapKt.`_lambda$_707914593`
                    MenuKt.Button(onClick, buttonModifier, false, null, null, null, null, null, buttonContent, composer, 805306416, 508)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    PageTopBar(DecodeUtils.stringResource(R.string.settings_title, composer), onClick, null, null, false, null, null, composer, 0, 124)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val composer = p1 as GapComposer
                SettingsScreen(onClick, composer, Updater.updateChangedFlags(7))
            }
            3 -> {
                val composer = p1 as GapComposer
                LanguageRow(onClick, composer, Updater.updateChangedFlags(1))
            }
            else -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val message = DecodeUtils.stringResource(R.string.story_update_webview, composer)
                    var messageSemantics = composer.rememberedValue()
                    if (messageSemantics === empty) {
                        messageSemantics = LegalLinksLambda1(24.toByte())
                        composer.updateRememberedValue(messageSemantics)
                    }
                    TextKt.Text_Nvy7gAk(message, SemanticsModifierKt.semantics(companion, false, messageSemantics as Function1<SemanticsPropertyReceiver, Unit>), Color.White, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 384, 0, 262136)
                    MenuKt.Button(onClick, null, false, null, null, null, null, null, ComposableSingletonsPlaceStoryScreen.`_lambda$_537740816`, composer, 805306368, 510)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
