package com.bratano.android.features.map

import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.ViewCompositionStrategyDisposeOnDetachedFromWindowOrReleasedFromPoolLambda0
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.font.FontWeight
import coil3.decode.DecodeUtils
import com.bratano.android.R
import com.bratano.android.core.designsystem.BrataNoColorScheme
import com.bratano.android.features.addmemory.AddMemoryErrorsKt
import com.bratano.android.features.auth.AuthScreensLambda4
import com.bratano.android.features.moments.UnseenMomentsKt
import io.sentry.`Breadcrumb$$ExternalSyntheticOutline0`
import io.sentry.DateUtils

class MapHomeScreenLambda23 : Function2<GapComposer, Int, Unit> {
    // Selects the body to run: 0 = moments pill, 1 = media notices with fresh flags, else = media notices content.
    val kind: Byte

    // The pill's color scheme for kind 0, the media list otherwise.
    val colorsOrMedia: Any?
    val count: Int
    val label: String?
    val secondaryLabel: String?
    val unseenCount: Int
    val showUnseen: Boolean
    val onClick: () -> Unit
    val onUnseenClick: () -> Unit

    constructor(
        media: List<*>?,
        count: Int,
        label: String?,
        secondaryLabel: String?,
        unseenCount: Int,
        showUnseen: Boolean,
        onClick: () -> Unit,
        onUnseenClick: () -> Unit,
    ) {
        kind = 2
        colorsOrMedia = media
        this.count = count
        this.label = label
        this.secondaryLabel = secondaryLabel
        this.unseenCount = unseenCount
        this.showUnseen = showUnseen
        this.onClick = onClick
        this.onUnseenClick = onUnseenClick
    }

    // The trailing Int only tells this overload apart from the constructor above.
    constructor(
        media: List<*>?,
        count: Int,
        label: String?,
        secondaryLabel: String?,
        unseenCount: Int,
        showUnseen: Boolean,
        onClick: () -> Unit,
        onUnseenClick: () -> Unit,
        ignored: Int,
    ) {
        kind = 1
        colorsOrMedia = media
        this.count = count
        this.label = label
        this.secondaryLabel = secondaryLabel
        this.unseenCount = unseenCount
        this.showUnseen = showUnseen
        this.onClick = onClick
        this.onUnseenClick = onUnseenClick
    }

    constructor(
        onClick: () -> Unit,
        label: String?,
        showUnseen: Boolean,
        scheme: BrataNoColorScheme?,
        onUnseenClick: () -> Unit,
        secondaryLabel: String?,
        count: Int,
        unseenCount: Int,
    ) {
        kind = 0
        this.onClick = onClick
        this.label = label
        this.showUnseen = showUnseen
        colorsOrMedia = scheme
        this.onUnseenClick = onUnseenClick
        this.secondaryLabel = secondaryLabel
        this.count = count
        this.unseenCount = unseenCount
    }

    override fun invoke(composer: GapComposer, changed: Int) {
        when (kind.toInt()) {
            0 -> {
                val scheme = colorsOrMedia as BrataNoColorScheme
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val centerVertically = Alignment.CenterVertically
                    val outerPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, centerVertically, composer, 48)
                    val outerHash = composer.compositeKeyHashCode.hashCode()
                    val outerLocals = composer.currentCompositionLocalScope()
                    val companion = Modifier
                    val outerMaterialized = AbsoluteAlignment.materializeModifier(composer, companion)
                    composer.startReusableNode()
                    val inserting = composer.inserting
                    val nodeConstructor = LayoutNode.Constructor
                    if (inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater.set_impl(composer, outerPolicy, setMeasurePolicy)
                    val setCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater.set_impl(composer, outerLocals, setCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    Updater.set_impl(composer, outerHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater.set_impl(composer, outerMaterialized, setModifier)
                    val fillHeight = SizeKt.FillWholeMaxHeight
                    val momentsClickable =
                        ImageKt.`clickable_oSLSa3U$default`(fillHeight, false, null, Role(0), onClick, 11)
                    val momentsLabel = label
                    val momentsLabelChanged = composer.changed(momentsLabel)
                    var momentsSemantics = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (momentsLabelChanged || momentsSemantics === empty) {
                        momentsSemantics = AuthScreensLambda4(momentsLabel, 20.toByte())
                        composer.updateRememberedValue(momentsSemantics)
                    }
                    val momentsWithSemantics = SemanticsModifierKt.semantics(
                        momentsClickable,
                        false,
                        momentsSemantics as (SemanticsPropertyReceiver) -> Unit,
                    )
                    val showUnseen = showUnseen
                    val momentsPadded = OffsetKt.`padding_qDBjuR0$default`(
                        momentsWithSemantics, 16.0f, 0.0f,
                        if (showUnseen) 12.0f else 16.0f, 0.0f, 10,
                    )
                    val momentsPolicy = RowKt.rowMeasurePolicy(
                        Arrangement.SpacedAligned(
                            8.0f,
                            true,
                            ViewCompositionStrategyDisposeOnDetachedFromWindowOrReleasedFromPoolLambda0(5.toByte()),
                        ),
                        centerVertically,
                        composer,
                        48,
                    )
                    val momentsHash = composer.compositeKeyHashCode.hashCode()
                    val momentsLocals = composer.currentCompositionLocalScope()
                    val momentsMaterialized = AbsoluteAlignment.materializeModifier(composer, momentsPadded)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, momentsPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, momentsLocals, setCompositionLocals)
                    `ObjectListKt$$ExternalSyntheticOutline0`.m(momentsHash, composer, setCompositeKeyHash, composer)
                    Updater.set_impl(composer, momentsMaterialized, setModifier)
                    IconKt.Icon_ww6aTOc(
                        DateUtils.painterResource(R.drawable.ic_map_moments, 0, composer), null,
                        SizeKt.size_3ABfNKs(companion, 18.0f), scheme.accentText, composer, 440, 0,
                    )
                    val count = count
                    val momentsText: String
                    if (count == 0) {
                        momentsText = `Breadcrumb$$ExternalSyntheticOutline0`.m(
                            composer, 400148403, R.string.map_moments, composer, false,
                        )
                    } else {
                        composer.startReplaceGroup(400238954)
                        momentsText = DecodeUtils.pluralStringResource(
                            R.plurals.common_moment_count, count, arrayOf<Any>(count), composer,
                        )
                        composer.end(false)
                    }
                    val local = TypographyKt.LocalTypography
                    val momentsStyle = (composer.consume(local) as Typography).labelLarge
                    val weight = FontWeight.SemiBold
                    TextKt.Text_Nvy7gAk(
                        momentsText, null, 0L, 0L, weight, 0L, null, 0L, 0, false, 1, 0, momentsStyle,
                        composer, 1572864, 24576, 114622,
                    )
                    composer.end(true)
                    if (showUnseen) {
                        composer.startReplaceGroup(-1807562373)
                        val dividerModifier = SizeKt.height_3ABfNKs(SizeKt.width_3ABfNKs(companion, 1.0f), 22.0f)
                        BoxKt.Box(
                            ImageKt.background_bw27NRU(scheme.border, dividerModifier, ColorKt.RectangleShape),
                            composer,
                            0,
                        )
                        val unseenClickable =
                            ImageKt.`clickable_oSLSa3U$default`(fillHeight, false, null, Role(0), onUnseenClick, 11)
                        val unseenLabel = secondaryLabel
                        val unseenLabelChanged = composer.changed(unseenLabel)
                        var unseenSemantics = composer.rememberedValue()
                        if (unseenLabelChanged || unseenSemantics === empty) {
                            unseenSemantics = AuthScreensLambda4(unseenLabel, 21.toByte())
                            composer.updateRememberedValue(unseenSemantics)
                        }
                        val unseenPadded = OffsetKt.`padding_qDBjuR0$default`(
                            SemanticsModifierKt.semantics(
                                unseenClickable,
                                false,
                                unseenSemantics as (SemanticsPropertyReceiver) -> Unit,
                            ),
                            12.0f, 0.0f, 16.0f, 0.0f, 10,
                        )
                        val unseenPolicy = RowKt.rowMeasurePolicy(
                            Arrangement.SpacedAligned(
                                8.0f,
                                true,
                                ViewCompositionStrategyDisposeOnDetachedFromWindowOrReleasedFromPoolLambda0(5.toByte()),
                            ),
                            centerVertically,
                            composer,
                            48,
                        )
                        val unseenHash = composer.compositeKeyHashCode.hashCode()
                        val unseenLocals = composer.currentCompositionLocalScope()
                        val unseenMaterialized = AbsoluteAlignment.materializeModifier(composer, unseenPadded)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, unseenPolicy, setMeasurePolicy)
                        Updater.set_impl(composer, unseenLocals, setCompositionLocals)
                        `ObjectListKt$$ExternalSyntheticOutline0`.m(unseenHash, composer, setCompositeKeyHash, composer)
                        Updater.set_impl(composer, unseenMaterialized, setModifier)
                        IconKt.Icon_ww6aTOc(
                            DateUtils.painterResource(R.drawable.ic_play, 0, composer), null,
                            SizeKt.size_3ABfNKs(companion, 18.0f), scheme.accentText, composer, 440, 0,
                        )
                        val unseenMomentsLocal = UnseenMomentsKt.LocalUnseenMoments
                        val unseenCount = unseenCount
                        val unseenText = DecodeUtils.stringResource(
                            R.string.unseen_count,
                            arrayOf<Any>(if (unseenCount > 99) "99+" else unseenCount.toString()),
                            composer,
                        )
                        val unseenStyle = (composer.consume(local) as Typography).labelLarge
                        TextKt.Text_Nvy7gAk(
                            unseenText, null, scheme.accentText, 0L, weight, 0L, null, 0L, 0, false, 1, 0,
                            unseenStyle, composer, 1572864, 24576, 114618,
                        )
                        composer.end(true)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1806224661)
                        composer.end(false)
                    }
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val media = colorsOrMedia as List<*>
                val updateChangedFlags = Updater.updateChangedFlags(1)
                AddMemoryErrorsKt.AddMemoryMediaNotices(
                    media, count, label, secondaryLabel, unseenCount, showUnseen, onClick, onUnseenClick,
                    composer, updateChangedFlags,
                )
            }
            else -> {
                val media = colorsOrMedia as List<*>
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    AddMemoryErrorsKt.AddMemoryMediaNotices(
                        media, count, label, secondaryLabel, unseenCount, showUnseen, onClick, onUnseenClick,
                        composer, 0,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
