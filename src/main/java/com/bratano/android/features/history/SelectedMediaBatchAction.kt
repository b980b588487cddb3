/*
 * A click handler that turns the current selection into a batch and hands it to onBatch, reading
 * selectedIds only at the moment of the click.
 */
package com.bratano.android.features.history

import androidx.compose.runtime.MutableState
import com.bratano.android.i18n.AndroidAppStrings

class SelectedMediaBatchAction(private val strings: AndroidAppStrings, private val plan: PhotoHistoryPlan?, private val count: Int, private val onBatch: (PhotoHistoryBatch) -> Unit, private val selectedIds: MutableState<Set<String>>) : Function0<Unit> {
    override operator fun invoke() {
        // A null plan throws IllegalStateException, and a null batch returns early without calling
        // onBatch.
        onBatch(
            selectedLocationAwareBatch(
                plan = plan ?: error("Required value was null."),
                strings = strings,
                selectedIds = selectedIds.value,
                count = count,
            ) ?: return,
        )
    }
}
