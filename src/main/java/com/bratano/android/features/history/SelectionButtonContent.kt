/*
 * Draws the bottom action that adds the selected media by nesting a variant 1 instance inside the
 * elevated surface. The button is enabled only when there is a plan and a non-empty selection, and
 * its click builds the batch through SelectedMediaBatchAction.
 */
package com.bratano.android.features.history

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bratano.android.R
import com.bratano.android.i18n.AndroidAppStrings
import androidx.compose.runtime.Composer

class SelectionButtonContent(private val plan: PhotoHistoryPlan?, private val strings: AndroidAppStrings, private val selectedIds: MutableState<Set<String>>, private val count: Int, private val onBatch: (PhotoHistoryBatch) -> Unit, private val variant: Byte) {
    // Variant 0 draws the surface around the button; any other variant draws the button itself.
    @Composable
    operator fun invoke() {
        when (variant.toInt()) {
            0 -> {
                Surface(
                    shadowElevation = 8.dp,
                ) {
                    SelectionButtonContent(plan, strings, selectedIds, count, onBatch, 1)()
                }
            }
            else -> {
                // This check keeps a button press from reaching the action's null-plan error.
                val enabled = plan != null && !selectedIds.value.isEmpty()
                val modifier = Modifier.fillMaxWidth().padding(12.dp)
                // The action is keyed on every captured value, so a new plan, count or callback
                // rebuilds it. The selectedIds key is the state holder itself, so selection
                // changes reuse the same action, which reads the set when clicked.
                val onClick = remember(strings, plan, selectedIds, count, onBatch) {
                    SelectedMediaBatchAction(
                        strings,
                        plan,
                        count,
                        onBatch,
                        selectedIds,
                    )
                }
                Button(
                    onClick,
                    modifier,
                    enabled,
                ) {
                    // The label shows the size of the selection, not the count field, which this
                    // local shadows. For example, three selected ids give the add-count string
                    // formatted with 3.
                    val count = selectedIds.value.size
                    Text(
                        strings.get(
                            R.string.history_add_count,
                            Integer.valueOf(count),
                        ),
                    )
                }
            }
        }
    }
}
