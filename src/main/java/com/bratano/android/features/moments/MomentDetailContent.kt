package com.bratano.android.features.moments

import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.MomentDetail

/**
 * Only momentId is required, so this can exist before any detail has loaded. In that case detail
 * and collections are null and isStale is false. Equality is by value across all fields, so a
 * change to any one of them, including the error text, gives an unequal instance.
 * cachedAtEpochSeconds is in seconds, not milliseconds, and null means no cache time is recorded.
 */
data class MomentDetailContent(
    val momentId: String,
    val detail: MomentDetail? = null,
    val cachedAtEpochSeconds: Long? = null,
    val isStale: Boolean = false,
    val loadError: String? = null,
    val collections: CollectionsSnapshot? = null
)

/* Left out: R8's Compose holder that shares this name (state 0 the full-screen surface, state 1 the pager with its
   top bar and error banner), as MomentDetailContent.2 held it. MomentDetailScreen draws both; its library internals
   (GapComposer, Updater, ComposeUiNode) keep it out of the build.
import android.view.View
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.LimitInsets
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.pager.DefaultPagerState
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.MenuKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.runtime.saveable.`RememberSaveableKt$$ExternalSyntheticLambda2`
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.font.FontWeight
import com.bratano.android.R
import com.bratano.android.core.designsystem.BrataNoShapes
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.features.map.MapHomeScreenKtPagerSemantics
import com.bratano.android.features.profile.ProfileScreenKtPageKey
import com.bratano.android.features.profile.ProfileScreenKtSavingContent
import com.bratano.android.features.sharing.SharedLinkScreenKtPageContent
import com.bratano.android.features.sharing.SharedLinkScreenKtViewAction
import com.bratano.android.features.uploads.UploadCenterKtStringsContent
import com.bratano.android.i18n.AgeLabelsKtStringsSemantics
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.ui.PageTopBarKtTextContent
import kotlinx.coroutines.CoroutineScope
import kotlin.UnsignedKt

// State 0 draws the full-screen surface; state 1 draws the pager with its top bar and error banner.
class MomentDetailContent private constructor(
    val state: Byte,
    val strings: AndroidAppStrings,
    val pagerState: DefaultPagerState,
    val pages: MutableState<out List<*>>,
    val pageContent: Function2<*, *, *>,
    val onPrimaryClick: () -> Unit,
    val media: MomentMedia?,
    val isSaving: MutableState<Boolean>,
    val scope: CoroutineScope,
    val errorMessage: MutableState<String?>,
    val onAction: Function2<*, *, *>,
) : Function2<GapComposer, Int, Unit> {
    constructor(
        pagerState: DefaultPagerState,
        pages: MutableState<out List<*>>,
        pageContent: Function2<*, *, *>,
        onPrimaryClick: () -> Unit,
        strings: AndroidAppStrings,
        media: MomentMedia?,
        isSaving: MutableState<Boolean>,
        scope: CoroutineScope,
        errorMessage: MutableState<String?>,
        onAction: Function2<*, *, *>,
    ) : this(1, strings, pagerState, pages, pageContent, onPrimaryClick, media, isSaving, scope, errorMessage, onAction)

    constructor(
        strings: AndroidAppStrings,
        pagerState: DefaultPagerState,
        pages: MutableState<out List<*>>,
        pageContent: Function2<*, *, *>,
        onPrimaryClick: () -> Unit,
        media: MomentMedia?,
        isSaving: MutableState<Boolean>,
        scope: CoroutineScope,
        errorMessage: MutableState<String?>,
        onAction: Function2<*, *, *>,
    ) : this(0, strings, pagerState, pages, pageContent, onPrimaryClick, media, isSaving, scope, errorMessage, onAction)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: GapComposer,
        changed: Int,
    ) {
        val empty = Composer.Empty
        when (state) {
            0.toByte() -> run {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val view = composer.consume(AndroidCompositionLocals_androidKt.LocalView) as View
                    val viewChanged = composer.changedInstance(view)
                    var sideEffect = composer.rememberedValue()
                    if (viewChanged || sideEffect === empty) {
                        sideEffect = SharedLinkScreenKtViewAction(view, 1.toByte())
                        composer.updateRememberedValue(sideEffect)
                    }
                    Updater.SideEffect(sideEffect as () -> Unit, composer)
                    val element = SizeKt.FillWholeMaxSize
                    val stringsChanged = composer.changedInstance(strings)
                    var surfaceSemantics = composer.rememberedValue()
                    if (stringsChanged || surfaceSemantics === empty) {
                        surfaceSemantics = AgeLabelsKtStringsSemantics(strings, 7.toByte())
                        composer.updateRememberedValue(surfaceSemantics)
                    }
                    SurfaceKt.Surface_T9BRK9s(
                        SemanticsModifierKt.semantics(
                            element,
                            false,
                            surfaceSemantics as SemanticsPropertyReceiver.() -> Unit,
                        ),
                        null,
                        Color.Black,
                        0L,
                        0.0f,
                        0.0f,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            1440469859,
                            MomentDetailContent(
                                pagerState,
                                pages,
                                pageContent,
                                onPrimaryClick,
                                strings,
                                media,
                                isSaving,
                                scope,
                                errorMessage,
                                onAction,
                            ),
                            composer,
                        ),
                        composer,
                        12583296,
                        122,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> run {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val element = SizeKt.FillWholeMaxSize
                    val boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val boxHashCode = composer.compositeKeyHashCode.hashCode()
                    val boxLocals = composer.currentCompositionLocalScope()
                    val boxModifier = AbsoluteAlignment.materializeModifier(composer, element)
                    composer.startReusableNode()
                    val constructor = LayoutNode.Constructor
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater.set_impl(composer, boxMeasurePolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater.set_impl(composer, boxLocals, setLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    Updater.set_impl(composer, boxHashCode, setHash)
                    Updater.reconcile_impl(composer)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater.set_impl(composer, boxModifier, setModifier)

                    val pagesChanged = composer.changed(pages)
                    var pageKey = composer.rememberedValue()
                    if (pagesChanged || pageKey === empty) {
                        pageKey = ProfileScreenKtPageKey(pages, 1.toByte())
                        composer.updateRememberedValue(pageKey)
                    }
                    val pageContentLambda = Expect_jvmKt.rememberComposableLambda(
                        -100441622,
                        SharedLinkScreenKtPageContent(1.toByte(), pages, pagerState, pageContent),
                        composer,
                    )
                    UnsignedKt.HorizontalPager__8jOkeI(
                        pagerState,
                        element,
                        null,
                        null,
                        null,
                        null,
                        false,
                        pageKey as (Int) -> Any,
                        null,
                        null,
                        null,
                        pageContentLambda,
                        composer,
                        48,
                    )

                    val companion = Modifier.Companion
                    val topModifier = BoxScopeInstance.align(
                        SizeKt.fillMaxWidth(companion, 1.0f),
                        Alignment.TopCenter,
                    )
                    val safeDrawing = OffsetKt.current(composer).safeDrawing
                    val rowModifier = OffsetKt.padding_VpY3zN4(
                        OffsetKt.windowInsetsPadding(topModifier, LimitInsets(safeDrawing, 0x10 or 0xf)),
                        16.0f,
                        8.0f,
                    )
                    val rowMeasurePolicy = RowKt.rowMeasurePolicy(
                        OffsetKt.SpaceBetween,
                        Alignment.CenterVertically,
                        composer,
                        54,
                    )
                    val rowHashCode = composer.compositeKeyHashCode.hashCode()
                    val rowLocals = composer.currentCompositionLocalScope()
                    val rowMaterialized = AbsoluteAlignment.materializeModifier(composer, rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, rowMeasurePolicy, setMeasurePolicy)
                    Updater.set_impl(composer, rowLocals, setLocals)
                    Updater.set_impl(composer, rowHashCode, setHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, rowMaterialized, setModifier)

                    val primaryContent = Expect_jvmKt.rememberComposableLambda(
                        577231647,
                        UploadCenterKtStringsContent(strings, 1.toByte()),
                        composer,
                    )
                    MenuKt.FilledTonalButton(
                        onPrimaryClick,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        primaryContent,
                        composer,
                        805306368,
                        510,
                    )
                    if (pages.value.size > 1) {
                        composer.startReplaceGroup(-116964821)
                        val position = strings.get(
                            R.string.moment_viewer_position,
                            pagerState.currentPage + 1,
                            pages.value.size,
                        )
                        val positionChanged = composer.changedInstance(strings) or
                            composer.changed(pagerState) or
                            composer.changed(pages)
                        var positionSemantics = composer.rememberedValue()
                        if (positionChanged || positionSemantics === empty) {
                            positionSemantics = MapHomeScreenKtPagerSemantics(strings, pagerState, pages, 2.toByte())
                            composer.updateRememberedValue(positionSemantics)
                        }
                        TextKt.Text_Nvy7gAk(
                            position,
                            SemanticsModifierKt.semantics(
                                companion,
                                false,
                                positionSemantics as SemanticsPropertyReceiver.() -> Unit,
                            ),
                            Color.White,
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
                            1573248,
                            0,
                            262072,
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-116309419)
                        composer.end(false)
                    }

                    val enabled = media != null && !isSaving.value
                    val savingChanged = composer.changedInstance(strings) or composer.changed(isSaving)
                    var commentSemantics = composer.rememberedValue()
                    if (savingChanged || commentSemantics === empty) {
                        commentSemantics = MomentDetailScreenKtSavingSemantics(0.toByte(), isSaving, strings)
                        composer.updateRememberedValue(commentSemantics)
                    }
                    val commentModifier = SemanticsModifierKt.semantics(
                        companion,
                        false,
                        commentSemantics as SemanticsPropertyReceiver.() -> Unit,
                    )
                    val actionChanged = composer.changedInstance(media) or
                        composer.changedInstance(scope) or
                        composer.changed(isSaving) or
                        composer.changed(errorMessage) or
                        composer.changedInstance(onAction) or
                        composer.changedInstance(strings)
                    var commentAction = composer.rememberedValue()
                    if (actionChanged || commentAction === empty) {
                        commentAction = `RememberSaveableKt$$ExternalSyntheticLambda2`(
                            media,
                            scope,
                            onAction,
                            strings,
                            isSaving,
                            errorMessage,
                            2.toByte(),
                        )
                        composer.updateRememberedValue(commentAction)
                    }
                    MenuKt.FilledTonalButton(
                        commentAction as () -> Unit,
                        commentModifier,
                        enabled,
                        null,
                        null,
                        null,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            177544086,
                            ProfileScreenKtSavingContent(2.toByte(), isSaving, strings),
                            composer,
                        ),
                        composer,
                        805306368,
                        504,
                    )
                    composer.end(true)

                    val error = errorMessage.value
                    if (error == null) {
                        composer.startReplaceGroup(-1223568208)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1223568207)
                        val bottomModifier = BoxScopeInstance.align(companion, Alignment.BottomCenter)
                        val bottomSafeDrawing = OffsetKt.current(composer).safeDrawing
                        val errorModifier = OffsetKt.padding_3ABfNKs(
                            OffsetKt.windowInsetsPadding(bottomModifier, LimitInsets(bottomSafeDrawing, 0x20 or 0xf)),
                            16.0f,
                        )
                        val errorContainer =
                            (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).errorContainer
                        SurfaceKt.Surface_T9BRK9s(
                            errorModifier,
                            BrataNoShapes.Control,
                            errorContainer,
                            0L,
                            0.0f,
                            0.0f,
                            null,
                            Expect_jvmKt.rememberComposableLambda(
                                -142428880,
                                PageTopBarKtTextContent(error, 8.toByte()),
                                composer,
                            ),
                            composer,
                            12582912,
                            120,
                        )
                        composer.end(false)
                    }
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
*/
