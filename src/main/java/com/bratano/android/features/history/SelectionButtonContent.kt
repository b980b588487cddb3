package com.bratano.android.features.history

import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.MenuKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier
import com.bratano.android.R
import com.bratano.android.i18n.AndroidAppStrings

class SelectionButtonContent(private val plan: PhotoHistoryPlan?, private val strings: AndroidAppStrings, private val selectedIds: MutableState<Set<String>>, private val count: Int, private val onBatch: (PhotoHistoryBatch) -> Unit, private val variant: Byte) : Function2<GapComposer, Int, Unit> {
    // Variant 0 draws the surface around the button; any other variant draws the button itself.
    override operator fun invoke(composer: GapComposer, unchangedSlotCount: Int) {
        when (variant.toInt()) {
            0 -> {
                if (composer.shouldExecute(unchangedSlotCount and 1, (unchangedSlotCount and 3) != 2)) {
                    SurfaceKt.Surface_T9BRK9s(
                        null,
                        null,
                        0L,
                        0L,
                        0.0f,
                        8.0f,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            142482683,
                            SelectionButtonContent(plan, strings, selectedIds, count, onBatch, 1),
                            composer,
                        ),
                        composer,
                        12779520,
                        95,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute(unchangedSlotCount and 1, (unchangedSlotCount and 3) != 2)) {
                    val enabled = plan != null && !selectedIds.value.isEmpty()
                    val modifier = OffsetKt.padding_3ABfNKs(
                        SizeKt.fillMaxWidth(Modifier, 1.0f),
                        12.0f
                    )
                    val invalid = composer.changedInstance(strings) or composer.changedInstance(plan) or
                        composer.changed(selectedIds) or composer.changed(count) or composer.changed(onBatch)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Companion.Empty) {
                        val action = SelectedMediaBatchAction(
                            strings,
                            plan,
                            count,
                            onBatch,
                            selectedIds,
                        )
                        composer.updateRememberedValue(action)
                        onClick = action
                    }
                    MenuKt.Button(
                        onClick as () -> Unit,
                        modifier,
                        enabled,
                        null,
                        null,
                        null,
                        null,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            847559435,
                            object : Function2<GapComposer, Int, Unit> {
                                override operator fun invoke(composer: GapComposer, unchangedSlotCount: Int) {
                                    if (composer.shouldExecute(unchangedSlotCount and 1, (unchangedSlotCount and 3) != 2)) {
                                        val count = selectedIds.value.size
                                        Text(
                                            strings.get(
                                                R.string.moment_merge_merge_action,
                                                Integer.valueOf(count),
                                            ),
                                            null,
                                            composer,
                                            48,
                                            0,
                                        )
                                    } else {
                                        composer.skipToGroupEnd()
                                    }
                                }
                            },
                            composer,
                        ),
                        composer,
                        805306368,
                        504,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
