package com.bratano.android.features.addmemory

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding_VpY3zN4
import androidx.compose.foundation.layout.size_3ABfNKs
import androidx.compose.material3.CircularProgressIndicator_4lLiAd8
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text_Nvy7gAk
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode

class AddMemoryScreenLambda93(
    private val classId: Byte,
    private val state: Boolean,
) : Function2<GapComposer, Int, Unit> {

    // Recomposition entry for AddMemoryMediaProgress; the flags argument is not used.
    constructor(changed: Int, state: Boolean) : this(0.toByte(), state)

    override fun invoke(it: GapComposer, changed: Int) {
        when (classId.toInt()) {
            // Recomposes the media progress indicator.
            0 -> AddMemoryMediaProgress(state, it, Updater.updateChangedFlags(1))
            // Check mark or empty circle shown inside the toggle thumb.
            1 -> {
                if (it.shouldExecute(changed and 0b1, changed and 0b11 != 0b10)) {
                    val text = if (state) "✓" else "○"
                    val modifier = padding_VpY3zN4(Modifier, 9.0f, 4.0f)
                    val color = if (state) {
                        it.startReplaceGroup(-10576831)
                        val onPrimary = it.consume(LocalColorScheme).onPrimary
                        it.end(false)
                        onPrimary
                    } else {
                        it.startReplaceGroup(-10574879)
                        val onSurface = it.consume(LocalColorScheme).onSurface
                        it.end(false)
                        onSurface
                    }
                    Text_Nvy7gAk(
                        text, modifier, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        it, 48, 0, 262136,
                    )
                } else {
                    it.skipToGroupEnd()
                }
            }
            // Centered box showing a spinner while loading, otherwise a "+" sign.
            else -> {
                if (it.shouldExecute(changed and 0b1, changed and 0b11 != 0b10)) {
                    val policy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val hashCode = it.compositeKeyHashCode.hashCode()
                    val map = it.currentCompositionLocalScope()
                    val modifier = AbsoluteAlignment.materializeModifier(it, Modifier)
                    it.startReusableNode()
                    if (it.inserting) {
                        it.createNode(LayoutNode.Constructor)
                    } else {
                        it.useNode()
                    }
                    Updater.set_impl(it, policy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(it, map, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(it, hashCode, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(it)
                    Updater.set_impl(it, modifier, ComposeUiNode.SetModifier)
                    if (state) {
                        it.startReplaceGroup(-1640011533)
                        CircularProgressIndicator_4lLiAd8(
                            size_3ABfNKs(Modifier, 28.0f), 0L, 2.0f, 0L, 0, 0.0f, it, 390, 58,
                        )
                        it.end(false)
                    } else {
                        it.startReplaceGroup(-1639887037)
                        val headlineLarge = it.consume(LocalTypography).headlineLarge
                        Text_Nvy7gAk(
                            "+", null, it.consume(LocalColorScheme).primary, 0L, null, 0L, null, 0L, 0, false,
                            0, 0, headlineLarge, it, 6, 0, 131066,
                        )
                        it.end(false)
                    }
                    it.end(true)
                } else {
                    it.skipToGroupEnd()
                }
            }
        }
    }
}
