/*
 * Rebuilds upload jobs from stored manifests and then drains the queue. Manifests are read on the
 * store's dispatcher. Each one is paired with the runner's saved input and media checkpoint, then
 * added to queue.records under queue.lock only while the queue's generation still matches this
 * restore.
 */
package com.bratano.android.features.uploads

import com.bratano.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

@Suppress("TooGenericExceptionCaught")
class MomentUploadQueueRestoreClosure(
    val queue: MomentUploadQueue,
    val restoreGeneration: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A failed read restores nothing but still reaches drain.
        val manifests =
            runCatching {
                withContext(queue.store.dispatcher) { queue.store.readManifests() }
            }.getOrDefault(emptyList())
        for (manifest in manifests) {
            val input = runCatching { queue.runner.queuedSaveInput(manifest.id) }.getOrNull()
            // Without input or selected media the job cannot resume, so its manifest is deleted
            // and any delete error is ignored.
            if (input == null || input.state.selectedMediaItems.isEmpty()) {
                runCatching { queue.store.delete(manifest.id) }
                continue
            }
            val checkpoint = runCatching {
                queue.runner.queuedMediaCheckpoint(manifest.id)
            }.getOrNull()
            synchronized(queue.lock) {
                // A newer restore has started; this one is stale.
                if (queue.generation != restoreGeneration) return
                // Ids already present are skipped, so a repeated restore adds no duplicate, though
                // publishing still happens.
                if (queue.records.none { it.manifest.id == manifest.id }) {
                    queue.records +=
                        JobRecord(manifest, input).apply {
                            mediaCheckpoint = checkpoint
                            // These jobs come back as FAILED, using the uploads_stopped string
                            // when no message was stored.
                            if (manifest.needsParent) {
                                state = MomentUploadState.FAILED
                                failureMessage =
                                    manifest.failureMessage
                                        ?: queue.strings.get(R.string.uploads_stopped)
                                canRetry = manifest.canRetry
                            }
                        }
                    // Keeps records oldest first by creation time.
                    queue.records.sortBy { it.manifest.createdAtEpochMillis }
                }
                queue.publishLocked()
            }
        }
        queue.drain()
    }
}
