/*
 * Imports a batch of history assets as selected media. It caps the batch at the remaining capacity
 * and inspects the kept URIs on the access object's dispatcher. It then tags each resolved item
 * with its history asset id and adds those ids to the screen state. Finally it hands the result
 * and the ignored count to the acceptance callback. The inspecting flag is cleared however the
 * work ends.
 */
package com.bratano.android.features.addmemory

import android.net.Uri

import androidx.compose.runtime.MutableState

import com.bratano.android.features.history.AndroidPhotoHistoryPermissionGateway
import com.bratano.android.features.history.PhotoHistoryBatch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class AddMemoryScreenAddMemoryScreenImportLibraryBatchClosure1x1x1(
    private val batch: PhotoHistoryBatch,
    private val remainingMediaCapacity: Int,
    private val selectedMediaAccess: AndroidSelectedMediaAccess,
    private val historyPermissionGateway: AndroidPhotoHistoryPermissionGateway,
    private val acceptResolvedMedia: suspend (MediaSelectionResolution, Int) -> Unit,
    private val state: MutableState<AddMemoryState>,
    private val isInspectingMedia: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // take keeps the batch's first assets: with 5 assets and a capacity of 3, the first 3
            // are kept and ignoredCount is 2.
            val acceptedAssets = batch.assets.take(remainingMediaCapacity)
            // Assets beyond the remaining capacity are reported as ignored.
            val ignoredCount = batch.assets.size - acceptedAssets.size
            val acceptedUris = acceptedAssets.map { asset -> Uri.parse(asset.contentUri) }
            val hasMediaLocationAccess = historyPermissionGateway.hasMediaLocationAccess()
            // History items are read through MediaStore (no picker grant); original metadata needs media location access.
            val resolution = withContext(selectedMediaAccess.dispatcher) {
                selectedMediaAccess.inspect(acceptedUris, false, hasMediaLocationAccess)
            }
            // If two assets share a content URI, the later one wins; an item whose uri has no
            // entry gets a null historyAssetId.
            val assetIdsByContentUri = acceptedAssets.associate { asset -> asset.contentUri to asset.id }
            val resolutionWithHistoryAssets = MediaSelectionResolution(
                (resolution.items as List<AddMemorySelectedMedia>).map { item ->
                    item.copy(historyAssetId = assetIdsByContentUri[item.uri])
                },
                resolution.rejections,
            )
            // The new ids are added to the existing set, so ids from earlier batches stay, and
            // mapNotNullTo drops items without an id.
            state.value = state.value.copy(
                historyBatchAssetIds = state.value.historyBatchAssetIds +
                    (resolutionWithHistoryAssets.items as List<AddMemorySelectedMedia>).mapNotNullTo(linkedSetOf()) { item -> item.historyAssetId },
            )
            // The state update above runs first, so the batch ids are already stored when the
            // callback runs.
            acceptResolvedMedia(
                resolutionWithHistoryAssets,
                ignoredCount,
            )
        } finally {
            // This is in finally, so it also runs after a throw or a cancellation, and the flag
            // cannot stay set.
            isInspectingMedia.value = false
        }
    }
}
