/*
 * Close-request handler for the add-memory screen that either asks the user to confirm discarding
 * or closes directly.
 */
package com.bratano.android.features.addmemory

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class AddMemoryValidationAction(
    private val isInspectingMedia: MutableState<Boolean>,
    private val isGrouping: MutableState<Boolean>,
    private val uiState: State<AddMemoryState>,
    private val busy: Boolean,
    private val showDialog: MutableState<Boolean>,
    private val onClose: () -> Unit,
) : () -> Unit {

    override fun invoke(): Unit {
        // Requests are ignored while busy, inspecting media or grouping, so no dialog opens and
        // nothing closes during that work.
        if (busy || isInspectingMedia.value || isGrouping.value) {
            return
        }
        // Ask for confirmation when anything has been entered, otherwise leave directly.
        if (uiState.value.selectedMediaItems.isEmpty() && uiState.value.hiddenUnlocatedMediaItems.isEmpty()) {
            if (uiState.value.moments.any { it.hasContent }) {
                showDialog.value = true
            } else {
                onClose()
            }
        } else {
            // Any selected or hidden unlocated media item always shows the dialog, whatever the
            // moments contain.
            showDialog.value = true
        }
    }
}
