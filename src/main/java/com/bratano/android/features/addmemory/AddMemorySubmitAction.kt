/*
 * Starts submitting the add-memory draft when the caller reports it is not busy and ready. Both
 * flags are fixed when the object is built, not read from state. The draft is reordered so each
 * moment lists its cover item first. Then the request counter, upload flag and error are updated.
 * Finally a coroutine closure is launched with the reordered state, the new request id and all the
 * collaborators and state holders it needs.
 */
package com.bratano.android.features.addmemory

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.bratano.android.core.model.FamilyCollection

import com.bratano.android.features.uploads.MomentUploadQueue
import com.bratano.android.i18n.AndroidAppStrings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AddMemorySubmitAction(
    private val isBusy: Boolean,
    private val isReady: Boolean,
    private val scope: CoroutineScope,
    private val draftState: MutableState<AddMemoryState>,
    private val requestCounter: MutableIntState,
    private val isUploading: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val repository: AddMemoryRepository,
    private val onSubmit: suspend (AddMemoryState) -> Unit,
    private val uploadQueue: MomentUploadQueue?,
    private val familyId: String?,
    private val analytics: AddMemoryImportAnalytics,
    private val onResult: (String) -> Unit,
    private val strings: AndroidAppStrings,
    private val pendingState: MutableState<List<FamilyCollection>>,
    private val suppressDraftPersistence: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (!isBusy && isReady) {
            val current = draftState.value
            // Each moment's cover item is moved to the front of its media list
            val moments = current.moments.map { draft ->
                val coverMediaItemId = draft.coverMediaItemId
                // The cover id is moved to the front, so [a, b, c] with cover c becomes [c, a, b];
                // a cover not in the list is still prepended.
                if (coverMediaItemId != null) {
                    draft.copy(
                        mediaItemIds = listOf(coverMediaItemId) +
                            draft.mediaItemIds.filter { it != coverMediaItemId }
                    )
                } else {
                    draft
                }
            }
            // Only the moments change; the rest of the draft is submitted as it is.
            val submitState = current.copy(moments = moments)
            // The incremented value is stored in the counter and also passed to the closure as
            // this request's id.
            val requestId = requestCounter.intValue + 1
            requestCounter.intValue = requestId
            // The upload flag and cleared error are set before the coroutine launches.
            isUploading.value = true
            errorState.value = null

            // Launch coroutine
            scope.launch(
                block = AddMemoryScreenAddMemoryScreenClosure12x1x26x1x1(
                    submitState,
                    repository,
                    requestId,
                    onSubmit,
                    uploadQueue,
                    familyId,
                    analytics,
                    onResult,
                    strings,
                    requestCounter,
                    pendingState,
                    suppressDraftPersistence,
                    errorState,
                    isUploading
                )
            )
        }
    }
}
