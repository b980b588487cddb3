package com.bratano.android.features.albums

import androidx.compose.foundation.background_bw27NRU
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.FillWholeMaxSize
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding_3ABfNKs
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.Surface_T9BRK9s
import androidx.compose.material3.Text_Nvy7gAk
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.ViewCompositionStrategyLambda0
import coil3.compose.AsyncImage_10Xjiaw
import coil3.decode.DecodeUtils
import com.bratano.android.R
import com.bratano.android.core.model.Child
import com.bratano.android.features.history.PhotoHistoryAsset
import com.bratano.android.features.history.PhotoHistoryMediaType
import com.bratano.android.features.history.`_lambda$_1032501749`
import com.bratano.android.ui.VideoPlayBadge

// classId 0 renders a person row, any other id renders a photo cell.
class AlbumDetailSlot(
    val classId: Byte,
    val child: Any,
    val isMember: Boolean
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, changed: Int) = when (classId) {
        0.toByte() -> ({
            val person = child as Child
            val selected = isMember
            val dirty = changed
            if (composer.shouldExecute(dirty and 1, dirty and 3 != 2)) {
                val modifier = padding_3ABfNKs(Modifier, 16.0f)
                val arrangement = Arrangement.SpacedAligned(12.0f, true, ViewCompositionStrategyLambda0(5.toByte()))
                val policy = rowMeasurePolicy(arrangement, Alignment.CenterVertically, composer, 48)
                val hashCode = composer.compositeKeyHashCode.hashCode()
                val map = composer.currentCompositionLocalScope()
                val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(LayoutNode.Constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
                Updater.set_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                Updater.reconcile_impl(composer)
                Updater.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                Text_Nvy7gAk(person.displayName, LayoutWeightElement(1.0f, true), 0L, 0L, null, 0L,
                    null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262140)
                Text_Nvy7gAk(DecodeUtils.stringResource(if (selected) R.string.album_person_in
                    else R.string.album_person_not_included, composer), null, 0L, 0L, null, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 0, 0, 262142)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        })()
        else -> ({
            val asset = child as PhotoHistoryAsset
            val selected = isMember
            val dirty = changed
            if (composer.shouldExecute(dirty and 1, dirty and 3 != 2)) {
                val policy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val hashCode = composer.compositeKeyHashCode.hashCode()
                val map = composer.currentCompositionLocalScope()
                val materialized = AbsoluteAlignment.materializeModifier(composer, Modifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(LayoutNode.Constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
                Updater.set_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                Updater.reconcile_impl(composer)
                Updater.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                AsyncImage_10Xjiaw(asset.contentUri, null, FillWholeMaxSize, ContentScale.Crop,
                    composer, 1573296)
                if (asset.mediaType == PhotoHistoryMediaType.VIDEO) {
                    composer.startReplaceGroup(-1354659686)
                    VideoPlayBadge(BoxScopeInstance.align(Modifier, Alignment.Center), composer, 0, 0)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-1354552054)
                    composer.end(false)
                }
                if (selected) {
                    composer.startReplaceGroup(-1354474368)
                    Box(background_bw27NRU(Color.`copy_wmQWz5c$default`(0.25f,
                        (composer.consume(LocalColorScheme) as ColorScheme).primary), FillWholeMaxSize, RectangleShape),
                        composer, 0)
                    Surface_T9BRK9s(padding_3ABfNKs(BoxScopeInstance.align(Modifier, Alignment.TopEnd), 6.0f),
                        CircleShape, (composer.consume(LocalColorScheme) as ColorScheme).primary, 0L, 0.0f, 0.0f, null,
                        `_lambda$_1032501749`, composer, 12582912, 120)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-1353388438)
                    composer.end(false)
                }
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        })()
    }
}
