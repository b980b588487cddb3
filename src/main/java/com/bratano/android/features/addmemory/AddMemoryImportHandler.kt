/*
 * Handles a batch chosen from photo history by hiding the history sheet and the discard dialog,
 * marking an import as running, and then running importLibraryBatch in the given coroutine scope.
 * invoke returns at once, and the suspending import receives the import flag, the shared screen
 * state and onImported.
 */
package com.bratano.android.features.addmemory

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import com.bratano.android.features.history.AndroidPhotoHistoryPermissionGateway
import com.bratano.android.features.history.PhotoHistoryBatch

internal class AddMemoryImportHandler(
    private val importing: MutableState<Boolean>,
    private val historyVisible: MutableState<Boolean>,
    private val discardDialogVisible: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val limit: Int,
    private val mediaAccess: AndroidSelectedMediaAccess,
    private val permissionGateway: AndroidPhotoHistoryPermissionGateway,
    private val onImported: suspend (MediaSelectionResolution, Int) -> Unit,
    private val state: MutableState<AddMemoryState>,
) : (PhotoHistoryBatch) -> Unit {

    override fun invoke(batch: PhotoHistoryBatch) {
        historyVisible.value = false
        discardDialogVisible.value = false
        // Set before launching, so the running state is already visible before the coroutine first
        // runs.
        importing.value = true
        scope.launch {
            importLibraryBatch(
                batch,
                limit,
                mediaAccess,
                permissionGateway,
                onImported,
                state,
                importing,
            )
        }
    }
}
