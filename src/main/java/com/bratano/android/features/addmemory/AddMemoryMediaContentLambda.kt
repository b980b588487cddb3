package com.bratano.android.features.addmemory

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode

import coil3.compose.AsyncImageKt

import com.bratano.android.ui.PageTopBarKt

internal class AddMemoryMediaContentLambda private constructor(
    private val media: AddMemorySelectedMedia,
    private val classId: Byte,
) : (Composer?, Int) -> Unit {
    constructor(media: AddMemorySelectedMedia) : this(media, 0.toByte())

    constructor(media: AddMemorySelectedMedia, i: Int) : this(media, 1.toByte())

    override fun invoke(composer: Composer?, intValue: Int) = when (classId.toInt()) {
        0 -> {
            val composer = composer as GapComposer
            if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                val maybeCachedBoxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val compoundHashKey = composer.compositeKeyHashCode.hashCode()
                val compositionLocalMap = composer.currentCompositionLocalScope()
                val materialized = AbsoluteAlignment.materializeModifier(
                    composer,
                    Modifier,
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
                AsyncImageKt.AsyncImage_10Xjiaw(
                    media.uri,
                    null,
                    SizeKt.FillWholeMaxSize,
                    ContentScale.Crop,
                    composer,
                    1573296,
                )
                if (!(media.mediaType === AddMemoryMediaType.VIDEO)) {
                    composer.startReplaceGroup(969548080)
                } else {
                    composer.startReplaceGroup(1693843234)
                    PageTopBarKt.VideoPlayBadge(null, composer, 0, 1)
                }
                composer.endReplaceGroup()
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
        }

        else -> AddMemoryErrorsKt.SelectedImagePage(
            media,
            composer,
            Updater.updateChangedFlags(9),
        )
    }
}
