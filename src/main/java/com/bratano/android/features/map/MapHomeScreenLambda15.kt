package com.bratano.android.features.map

import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.StaticProvidableCompositionLocal
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.ViewCompositionStrategyDisposeOnDetachedFromWindowOrReleasedFromPoolLambda0
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.bratano.android.core.designsystem.BrataNoColorScheme
import com.bratano.android.core.designsystem.BrataNoThemeKt
import com.bratano.android.features.albums.AlbumsScreenKt
import com.bratano.android.features.profile.ProfileScreenKt

class MapHomeScreenLambda15 : Function2<GapComposer, Int, Unit> {
    // Selects the body to run: 0 = title/detail row, 1 = album detail value, else = profile value.
    val kind: Byte
    val detail: String?
    val title: String?

    constructor(detail: String?, title: String?) {
        kind = 0
        this.detail = detail
        this.title = title
    }

    // The Int only tells this overload apart from the other constructor.
    constructor(kind: Byte, ignored: Int, detail: String?, title: String?) {
        this.kind = kind
        this.detail = detail
        this.title = title
    }

    override fun invoke(composer: GapComposer, changed: Int) {
        when (kind.toInt()) {
            0 -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val rowModifier = OffsetKt.`padding_VpY3zN4$default`(Modifier, 12.0f, 0.0f, 2)
                    val rowPolicy = RowKt.rowMeasurePolicy(
                        Arrangement.SpacedAligned(
                            4.0f,
                            true,
                            ViewCompositionStrategyDisposeOnDetachedFromWindowOrReleasedFromPoolLambda0(5.toByte()),
                        ),
                        Alignment.CenterVertically,
                        composer,
                        48,
                    )
                    val rowHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocals = composer.currentCompositionLocalScope()
                    val rowMaterialized = AbsoluteAlignment.materializeModifier(composer, rowModifier)
                    composer.startReusableNode()
                    val inserting = composer.inserting
                    val nodeConstructor = LayoutNode.Constructor
                    if (inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                    val setCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater.set_impl(composer, rowLocals, setCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    Updater.set_impl(composer, rowHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater.set_impl(composer, rowMaterialized, setModifier)
                    val weightElement = LayoutWeightElement(1.0f, false)
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                    val columnHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocals = composer.currentCompositionLocalScope()
                    val columnMaterialized = AbsoluteAlignment.materializeModifier(composer, weightElement)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, columnLocals, setCompositionLocals)
                    `ObjectListKt$$ExternalSyntheticOutline0`.m(columnHash, composer, setCompositeKeyHash, composer)
                    Updater.set_impl(composer, columnMaterialized, setModifier)
                    val detail = detail
                    val local: StaticProvidableCompositionLocal
                    val titleStyle: TextStyle
                    if (detail == null) {
                        composer.startReplaceGroup(-769158875)
                        local = TypographyKt.LocalTypography
                        titleStyle = (composer.consume(local) as Typography).labelLarge
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-769062620)
                        local = TypographyKt.LocalTypography
                        titleStyle = (composer.consume(local) as Typography).labelMedium
                        composer.end(false)
                    }
                    val weight = FontWeight.SemiBold
                    TextKt.Text_Nvy7gAk(
                        title, null, 0L, 0L, weight, 0L, null, 0L, 2, false, 1, 0, titleStyle,
                        composer, 1572864, 24960, 110526,
                    )
                    if (detail == null) {
                        composer.startReplaceGroup(-768752621)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-768752620)
                        TextKt.Text_Nvy7gAk(
                            detail, null,
                            (composer.consume(BrataNoThemeKt.LocalBrataNoColors) as BrataNoColorScheme).textSecondary,
                            0L, null, 0L, null, 0L, 2, false, 1, 0,
                            (composer.consume(local) as Typography).labelSmall, composer, 0, 24960, 110586,
                        )
                        composer.end(false)
                    }
                    composer.end(true)
                    TextKt.Text_Nvy7gAk(
                        "⌄", null,
                        (composer.consume(BrataNoThemeKt.LocalBrataNoColors) as BrataNoColorScheme).textSecondary,
                        0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.consume(local) as Typography).labelLarge, composer, 6, 0, 131066,
                    )
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                AlbumsScreenKt.AlbumDetailValue(detail, title, composer, Updater.updateChangedFlags(1))
            }
            else -> {
                ProfileScreenKt.ProfileValue(detail, title, composer, Updater.updateChangedFlags(1))
            }
        }
    }
}
