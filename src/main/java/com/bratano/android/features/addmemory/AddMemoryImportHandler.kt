package com.bratano.android.features.addmemory

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import com.bratano.android.features.history.AndroidPhotoHistoryPermissionGateway
import com.bratano.android.features.history.PhotoHistoryBatch

internal class AddMemoryImportHandler(
    private val importing: MutableState<Boolean>,
    private val firstErrorState: MutableState<Boolean>,
    private val secondErrorState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val limit: Int,
    private val mediaAccess: AndroidSelectedMediaAccess,
    private val permissionGateway: AndroidPhotoHistoryPermissionGateway,
    private val onImported: suspend (MediaSelectionResolution, Int) -> Unit,
    private val importError: MutableState<AddMemoryState>,
) : (PhotoHistoryBatch) -> Unit {

    override fun invoke(batch: PhotoHistoryBatch) {
        firstErrorState.value = false
        secondErrorState.value = false
        importing.value = true
        scope.launch {
            importLibraryBatch(
                batch,
                limit,
                mediaAccess,
                permissionGateway,
                onImported,
                importError,
                importing,
            )
        }
    }
}
