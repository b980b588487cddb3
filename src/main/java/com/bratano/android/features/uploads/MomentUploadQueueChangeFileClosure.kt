/*
 * Skips or retries one queued media item through the queue's runner and fetches a fresh
 * checkpoint. If the record is still a failed member of the queue, it is reset to QUEUED under the
 * queue lock and published, then persisted and the queue drained.
 */
package com.bratano.android.features.uploads

import kotlinx.coroutines.CoroutineScope

class MomentUploadQueueChangeFileClosure(
    private val queue: MomentUploadQueue,
    private val record: JobRecord,
    private val skip: Boolean,
    private val jobId: String,
    private val draftId: String,
    private val sourceId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repo = queue.runner
        val fresh = runCatching {
            if (skip) {
                repo.skipQueuedMedia(jobId, draftId, sourceId)
            } else {
                repo.retryQueuedMedia(jobId, draftId, sourceId)
            }
            repo.queuedMediaCheckpoint(jobId)
        }.getOrNull() ?: return
        synchronized(queue.lock) {
            // only a failed record still in the queue is requeued
            if (record !in queue.records || record.state != MomentUploadState.FAILED) {
                return
            }
            record.mediaCheckpoint = fresh
            record.attempt = 0
            record.wasStopped = false
            record.failureMessage = null
            record.canRetry = true
            record.setState(MomentUploadState.QUEUED)
            queue.publishLocked()
        }
        // Persisting and draining run after the lock is released.
        queue.persist(record, false)
        queue.drain()
    }

}
