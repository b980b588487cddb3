/*
 * Runs one save attempt. A state with no media is saved as a text moment and finished through
 * completeSave. A state with media is queued for upload with the collections, family id and an
 * analytics snapshot; then the import counters are reset, draft persistence is suppressed and the
 * stored draft is cleared. Failures become localized messages, and shared UI state is written only
 * while saveAttempt still equals this closure's attempt.
 */
package com.bratano.android.features.addmemory

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.bratano.android.R
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.features.uploads.MomentUploadQueue
import com.bratano.android.i18n.AndroidAppStrings
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class AddMemoryScreenAddMemoryScreenClosure12x1x26x1x1(
    val stateToSave: AddMemoryState,
    val repository: AddMemoryRepository,
    val attempt: Int,
    val completeSave: suspend (AddMemoryState) -> Unit,
    val uploadQueue: MomentUploadQueue?,
    val activeFamilyId: String?,
    val importAnalytics: AddMemoryImportAnalytics,
    val onQueued: (String) -> Unit,
    val strings: AndroidAppStrings,
    val saveAttempt: MutableIntState,
    val availableCollections: MutableState<List<FamilyCollection>>,
    val suppressDraftPersistence: MutableState<Boolean>,
    val saveError: MutableState<String?>,
    val isSaving: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val selectedMedia = stateToSave.selectedMediaItems
        // UI state is only touched while this is still the latest save attempt.
        try {
            if (selectedMedia.isEmpty()) {
                repository.saveTextMoment(stateToSave.primaryMoment)
                // A newer attempt started meanwhile makes this one skip completion, even though
                // the text moment was already saved.
                if (saveAttempt.intValue == attempt) {
                    completeSave(stateToSave)
                }
            } else {
                // The thrown IllegalArgumentException is caught below as a generic Exception, so
                // users see the generic failure text, not this message; a null family id goes the
                // same way.
                val queue = requireNotNull(uploadQueue) { strings.get(R.string.add_memory_saving_not_configured) }
                val familyId = requireNotNull(activeFamilyId)
                // The snapshot is taken before the counters are reset below, so it carries this
                // import's split, merge and move counts.
                val jobId = queue.enqueueAddMemory(
                    stateToSave,
                    availableCollections.value,
                    familyId,
                    importAnalytics.snapshot(selectedMedia.size),
                )
                // Clearing the start time lets the next media pick record a fresh ImportStarted.
                importAnalytics.startedAtMillis = null
                importAnalytics.splitCount = 0
                importAnalytics.mergeCount = 0
                importAnalytics.moveCount = 0
                suppressDraftPersistence.value = true
                // NonCancellable lets the draft clear finish even if the save coroutine is
                // cancelled during it.
                withContext(NonCancellable) { repository.clearDraft(familyId) }
                // onQueued runs only for a non-null job id and is never called on the text-only
                // path.
                jobId?.let(onQueued)
            }
        } catch (cancelled: CancellationException) {
            if (saveAttempt.intValue == attempt) saveError.value = strings.get(R.string.add_memory_save_cancelled)
            throw cancelled
        } catch (error: Exception) {
            if (saveAttempt.intValue == attempt) saveError.value = strings.get(R.string.uploads_generic_failure)
        } finally {
            // A superseded attempt leaves isSaving to the newer attempt that owns it.
            if (saveAttempt.intValue == attempt) isSaving.value = false
        }
    }
}
