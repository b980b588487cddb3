package com.bratano.android.features.addmemory

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.AndroidMenu_androidKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.bratano.android.R
import com.bratano.android.core.designsystem.BrataNoShapes
import com.bratano.android.features.auth.AuthScreensSemanticsLambda
import com.bratano.android.features.uploads.UploadCenterStringsContentLambda
import com.bratano.android.i18n.AgeLabelsStringsLambda
import com.bratano.android.i18n.AndroidAppStrings

internal class AddMemoryMediaItemLambda(
    private val mediaList: ArrayList<AddMemorySelectedMedia>,
    private val selectedUri: String?,
    private val strings: AndroidAppStrings,
    private val onMediaUriClick: (String?) -> Unit,
    private val total: Int,
    private val menuItems: ArrayList<*>,
    private val allowPick: Boolean,
    private val onDelete: (String?) -> Unit,
    private val onMove: (String?) -> Unit,
    private val onAction: (Any?, Any?) -> Unit,
) : (FlowRowScope, Composer?, Int) -> Unit {
    override fun invoke(flowRowScope: FlowRowScope, composer: Composer?, intValue: Int) {
        val composer = composer as GapComposer
        if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
            mediaList.forEachIndexed { index, media ->
                val isSelected = media.uri == selectedUri
                val kindLabel = strings.get(
                    if (media.mediaType === AddMemoryMediaType.VIDEO)
                        R.string.add_memory_kind_video
                    else
                        R.string.add_memory_kind_photo,
                )
                val uriChanged = composer.changed(media.uri)
                var rememberedValue = composer.rememberedValue()
                if (uriChanged || rememberedValue === Composer.Empty) {
                    rememberedValue = mutableStateOf(false)
                    composer.updateRememberedValue(rememberedValue)
                }
                val expanded = rememberedValue as MutableState<Boolean>
                // Thumbnail box: media preview, cover badge and overflow menu
                val modifier = SizeKt.size_3ABfNKs(Modifier, 72.0f)
                val maybeCachedBoxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val compoundHashKey = composer.compositeKeyHashCode.hashCode()
                val compositionLocalMap = composer.currentCompositionLocalScope()
                val materialized = AbsoluteAlignment.materializeModifier(
                    composer,
                    modifier,
                )
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(LayoutNode.Constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, maybeCachedBoxMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(composer, compositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                Updater.set_impl(composer, compoundHashKey, ComposeUiNode.SetCompositeKeyHash)
                Updater.reconcile_impl(composer)
                Updater.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                val openLabel = strings.get(R.string.add_memory_open_full_screen)
                val clickChanged = composer.changed(onMediaUriClick) or composer.changedInstance(media)
                var onOpen = composer.rememberedValue()
                if (clickChanged || onOpen === Composer.Empty) {
                    onOpen = AddMemoryMediaClickLambda(onMediaUriClick as (Any?) -> Unit, media, 2)
                    composer.updateRememberedValue(onOpen)
                }
                val clickableModifier = ImageKt.`clickable_oSLSa3U$default`(
                    SizeKt.FillWholeMaxSize,
                    false,
                    openLabel,
                    null,
                    onOpen as () -> Unit,
                    13,
                )
                val semanticsChanged = composer.changedInstance(strings) or composer.changed(total) or
                    composer.changed(kindLabel) or composer.changed(index) or composer.changed(isSelected)
                var mediaSemantics = composer.rememberedValue()
                if (semanticsChanged || mediaSemantics === Composer.Empty) {
                    mediaSemantics = AddMemoryMediaSemanticsLambda(strings, total, kindLabel, index, isSelected)
                    composer.updateRememberedValue(mediaSemantics)
                }
                val semanticsModifier = SemanticsModifierKt.semantics(
                    clickableModifier,
                    false,
                    mediaSemantics as (SemanticsPropertyReceiver) -> Unit,
                )
                SurfaceKt.Surface_T9BRK9s(
                    semanticsModifier,
                    BrataNoShapes.Thumbnail,
                    (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).surfaceVariant,
                    0L,
                    0.0f,
                    0.0f,
                    null,
                    Expect_jvmKt.rememberComposableLambda(
                        386661400,
                        AddMemoryMediaContentLambda(media),
                        composer,
                    ),
                    composer,
                    12582912,
                    120,
                )
                if (!isSelected) {
                    composer.startReplaceGroup(1248896357)
                } else {
                    composer.startReplaceGroup(1248060287)
                    val badgeModifier = OffsetKt.padding_3ABfNKs(
                        BoxScopeInstance.align(
                            Modifier,
                            Alignment.BottomStart,
                        ),
                        3.0f,
                    )
                    var clearSemantics = composer.rememberedValue()
                    if (clearSemantics === Composer.Empty) {
                        clearSemantics = AuthScreensSemanticsLambda(1)
                        composer.updateRememberedValue(clearSemantics)
                    }
                    SurfaceKt.Surface_T9BRK9s(
                        SemanticsModifierKt.clearAndSetSemantics(
                            badgeModifier,
                            clearSemantics as (SemanticsPropertyReceiver) -> Unit,
                        ),
                        RoundedCornerShapeKt.CircleShape,
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).primary,
                        0L,
                        0.0f,
                        0.0f,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -33950989,
                            UploadCenterStringsContentLambda(strings, 6),
                            composer,
                        ),
                        composer,
                        12582912,
                        120,
                    )
                }
                composer.endReplaceGroup()
                if (selectedUri == null && menuItems.isEmpty() && !allowPick) {
                    composer.startReplaceGroup(1251735461)
                } else {
                    composer.startReplaceGroup(1249064842)
                    val menuBoxModifier = BoxScopeInstance.align(
                        Modifier,
                        Alignment.TopEnd,
                    )
                    val maybeCachedBoxMeasurePolicy2 = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val compoundHashKey2 = composer.compositeKeyHashCode.hashCode()
                    val compositionLocalMap2 = composer.currentCompositionLocalScope()
                    val materialized2 = AbsoluteAlignment.materializeModifier(
                        composer,
                        menuBoxModifier,
                    )
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, maybeCachedBoxMeasurePolicy2, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, compositionLocalMap2, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, compoundHashKey2, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized2, ComposeUiNode.SetModifier)
                    val openChanged = composer.changed(expanded)
                    var rememberedValue5 = composer.rememberedValue()
                    if (openChanged || rememberedValue5 === Composer.Empty) {
                        rememberedValue5 = { expanded.value = true }
                        composer.updateRememberedValue(rememberedValue5)
                    }
                    val buttonModifier = ImageKt.`clickable_oSLSa3U$default`(
                        SizeKt.size_3ABfNKs(Modifier, 28.0f),
                        false,
                        null,
                        null,
                        rememberedValue5 as () -> Unit,
                        15,
                    )
                    val stringsChanged = composer.changedInstance(strings)
                    var buttonSemantics = composer.rememberedValue()
                    if (stringsChanged || buttonSemantics === Composer.Empty) {
                        buttonSemantics = AgeLabelsStringsLambda(strings, 1)
                        composer.updateRememberedValue(buttonSemantics)
                    }
                    SurfaceKt.Surface_T9BRK9s(
                        SemanticsModifierKt.semantics(
                            buttonModifier,
                            false,
                            buttonSemantics as (SemanticsPropertyReceiver) -> Unit,
                        ),
                        RoundedCornerShapeKt.CircleShape,
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).surface.copy(alpha = 0.85f),
                        0L,
                        0.0f,
                        0.0f,
                        null,
                        AddMemoryErrorsKt.surfaceContent,
                        composer,
                        12582912,
                        120,
                    )
                    val expandedValue = expanded.value
                    val dismissChanged = composer.changed(expanded)
                    var rememberedValue6 = composer.rememberedValue()
                    if (dismissChanged || rememberedValue6 === Composer.Empty) {
                        rememberedValue6 = { expanded.value = false }
                        composer.updateRememberedValue(rememberedValue6)
                    }
                    AndroidMenu_androidKt.DropdownMenu_IlH_yew(
                        expandedValue,
                        rememberedValue6 as () -> Unit,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        0.0f,
                        Expect_jvmKt.rememberComposableLambda(
                            -1125405382,
                            AddMemoryMediaMenuLambda(
                                selectedUri,
                                isSelected,
                                expanded,
                                onDelete,
                                media,
                                menuItems,
                                allowPick,
                                onMove,
                                strings,
                                onAction,
                            ),
                            composer,
                        ),
                        composer,
                        0,
                    )
                    composer.endNode()
                }
                composer.endReplaceGroup()
                composer.endNode()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
