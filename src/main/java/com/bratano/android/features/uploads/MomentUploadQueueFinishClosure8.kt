/*
 * Runs one of two suspend jobs on an upload record, chosen by kind. Kind 0 waits for the queue's
 * linger period and then removes the record. Any other kind saves image moments through the runner
 * and publishes progress as it arrives. Record and list changes happen only under queue.lock,
 * followed by publishLocked.
 */
package com.bratano.android.features.uploads

import com.bratano.android.features.addmemory.AddMemoryRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 0 drops a finished record after the linger delay; any other kind saves the
 * record's image moments.
 */
class MomentUploadQueueFinishClosure8(
    private val queue: MomentUploadQueue,
    private val record: JobRecord,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        when (kind) {
            0.toByte() -> {
                momentUploadRemoveAfterLinger()
                // Returns Unit so that both branches fit the Any? result type.
                Unit
            }
            else -> momentUploadSaveImageMoments()
        }

    private suspend fun momentUploadRemoveAfterLinger() {
        queue.finishedLinger()
        synchronized(queue.lock) {
            // Publishes only if the record was still in the list, so a record that was already
            // removed causes no extra update.
            if (queue.records.remove(record)) {
                queue.publishLocked()
            }
        }
    }

    private suspend fun momentUploadSaveImageMoments(): Any? {
        val id = record.manifest.id
        val input = record.input
        // Throws ClassCastException if the runner is not an AddMemoryRepository.
        return (queue.runner as AddMemoryRepository)
                .saveImageMoments(
                    id,
                    input.state,
                    input.collectionOwners,
                    input.activeFamilyId,
                    id,
                ) { progress ->
                    synchronized(queue.lock) {
                        record.lastProgress = progress
                        queue.publishLocked()
                    }
                }
    }
}
