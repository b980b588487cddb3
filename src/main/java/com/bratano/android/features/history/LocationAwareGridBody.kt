package com.bratano.android.features.history

import androidx.compose.foundation.internal.InlineClassHelperKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import com.bratano.android.R
import com.bratano.android.i18n.AndroidAppStrings
import kotlin.math.MathKt

class LocationAwareGridBody(private val familySelected: Boolean, private val strings: AndroidAppStrings, private val count: Int, private val loading: Boolean, private val message: String?, private val plan: PhotoHistoryPlan?, private val assets: List<PhotoHistoryAsset>, private val selectedIds: MutableState<Set<String>>) : Function3<PaddingValues, GapComposer, Int, Unit> {
    override operator fun invoke(innerPadding: PaddingValues, composer: GapComposer, unchangedSlotCount: Int) {
        var dirty = unchangedSlotCount
        if ((dirty and 6) == 0) {
            dirty = dirty or (if (composer.changed(innerPadding)) 4 else 2)
        }
        if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            when {
                !familySelected -> {
                    composer.startReplaceGroup(-849848266)
                    SelectionMessage(
                        strings.get(R.string.history_choose_family_first),
                        innerPadding,
                        composer,
                        dirty shl 3 and 112,
                    )
                    composer.end(false)
                }

                count == 0 -> {
                    composer.startReplaceGroup(-849844749)
                    SelectionMessage(
                        strings.get(R.string.history_already_selected),
                        innerPadding,
                        composer,
                        dirty shl 3 and 112,
                    )
                    composer.end(false)
                }

                loading -> {
                    composer.startReplaceGroup(-849841483)
                    // Centered box holding a progress indicator
                    val modifier = OffsetKt.padding(SizeKt.FillWholeMaxSize, innerPadding)
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.Center, false)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localScope = composer.currentCompositionLocalScope()
                    val materializedModifier = AbsoluteAlignment.materializeModifier(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, localScope, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializedModifier, ComposeUiNode.Companion.SetModifier)
                    ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(null, 0L, 0.0f, 0L, 0, 0.0f, composer, 0, 63)
                    composer.end(true)
                    composer.end(false)
                }

                message != null -> {
                    composer.startReplaceGroup(-849834959)
                    SelectionMessage(
                        message,
                        innerPadding,
                        composer,
                        dirty shl 3 and 112,
                    )
                    composer.end(false)
                }

                plan == null -> {
                    composer.startReplaceGroup(-849832818)
                    composer.end(false)
                }

                assets.isEmpty() -> {
                    composer.startReplaceGroup(-849831569)
                    SelectionMessage(
                        strings.get(R.string.history_no_new_media),
                        innerPadding,
                        composer,
                        dirty shl 3 and 112,
                    )
                    composer.end(false)
                }

                else -> {
                    composer.startReplaceGroup(-574765301)
                    val columns = GridCells.Adaptive()
                    if (Dp.compareTo_0680j_4(104.0f, 0.0f) <= 0) {
                        InlineClassHelperKt.throwIllegalArgumentException("Provided min size should be larger than zero.")
                    }
                    val modifier = OffsetKt.padding(SizeKt.FillWholeMaxSize, innerPadding)
                    val contentPadding = PaddingValuesImpl(8.0f, 8.0f, 8.0f, 8.0f)
                    val horizontalArrangement = Arrangement.SpacedAligned(4.0f, true) { size: Int, layoutDirection: LayoutDirection ->
                        Alignment.Companion.Start.align(0, size, layoutDirection)
                    }
                    val verticalArrangement = Arrangement.SpacedAligned(4.0f, true) { size: Int, layoutDirection: LayoutDirection ->
                        Alignment.Companion.Start.align(0, size, layoutDirection)
                    }
                    val invalid = composer.changedInstance(assets) or composer.changed(selectedIds) or
                        composer.changed(count) or composer.changedInstance(strings)
                    var content = composer.rememberedValue()
                    if (invalid || content === Composer.Companion.Empty) {
                        content = { gridScope: LazyGridScope ->
                            locationAwareGridItems(gridScope, assets, count, selectedIds, strings)
                        }
                        composer.updateRememberedValue(content)
                    }
                    MathKt.LazyVerticalGrid(
                        columns,
                        modifier,
                        null,
                        contentPadding,
                        verticalArrangement,
                        horizontalArrangement,
                        null,
                        false,
                        null,
                        content as (LazyGridScope) -> Unit,
                        composer,
                        0,
                        916,
                    )
                    composer.end(false)
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
