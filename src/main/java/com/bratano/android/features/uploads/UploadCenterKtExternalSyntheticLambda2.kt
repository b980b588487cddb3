/*
 * Runs one upload action for a single job, chosen by classId: retry for 0, stop for 1, and remove
 * for anything else. Each action finds the record by manifest id and changes it only while holding
 * queue.lock, calling publishLocked before the lock is released. Persisting and draining happen
 * after the lock is released. An unknown id or a state that does not match leaves the queue
 * untouched.
 */
package com.bratano.android.features.uploads

import com.bratano.android.R

class UploadCenterKtExternalSyntheticLambda2(
    val queue: MomentUploadQueue,
    val snapshot: MomentUploadJobSnapshot,
    val classId: Byte,
) : () -> Unit {

    override fun invoke() {
        when (classId.toInt()) {
            0 -> {
                // Retry a failed upload that may be retried.
                val id = snapshot.id
                // The block yields the changed record, or null when nothing changed, so persist
                // and drain run outside the lock.
                val retryRecord = synchronized(queue.lock) {
                    val record = queue.records.firstOrNull { it.manifest.id == id }
                    if (record == null || record.state != MomentUploadState.FAILED || !record.canRetry) {
                        null
                    } else {
                        // Clearing the attempt count, stop flag and failure message lets the
                        // requeued record start again from zero attempts.
                        record.attempt = 0
                        record.wasStopped = false
                        record.failureMessage = null
                        record.state = MomentUploadState.QUEUED
                        queue.publishLocked()
                        record
                    }
                }
                if (retryRecord != null) {
                    queue.persist(retryRecord, false)
                    queue.drain()
                }
            }
            1 -> {
                // Stop an upload; a pending one is marked as failed right away.
                val id = snapshot.id
                val stoppedRecord = synchronized(queue.lock) {
                    // synchronized is inline, so this return leaves invoke entirely when no record
                    // matches, and the lock is still released.
                    val record = queue.records.firstOrNull { it.manifest.id == id } ?: return
                    when (record.state) {
                        // A running upload is not marked failed here. Only wasStopped is set and
                        // the current run is cancelled, and null means nothing is persisted in
                        // this call.
                        MomentUploadState.RUNNING -> {
                            record.wasStopped = true
                            queue.currentRun?.cancel(null)
                            null
                        }
                        MomentUploadState.QUEUED,
                        MomentUploadState.WAITING_FOR_NETWORK,
                        MomentUploadState.RETRYING -> {
                            // Pending records become FAILED with the stopped message and canRetry
                            // set. That matches the conditions the retry branch checks, so they
                            // can be retried later.
                            record.wasStopped = true
                            val message = queue.strings.get(R.string.uploads_stopped)
                            record.state = MomentUploadState.FAILED
                            record.failureMessage = message
                            record.canRetry = true
                            queue.publishLocked()
                            record
                        }
                        // Records that are already finished or failed are left unchanged.
                        MomentUploadState.FINISHED,
                        MomentUploadState.FAILED -> null
                    }
                }
                if (stoppedRecord != null) {
                    queue.persist(stoppedRecord, true)
                }
            }
            else -> {
                // Remove a finished upload from the list.
                val id = snapshot.id
                // Only FINISHED records are removed, and this branch persists nothing.
                synchronized(queue.lock) {
                    val record = queue.records.firstOrNull { it.manifest.id == id }
                    if (record != null && record.state == MomentUploadState.FINISHED) {
                        queue.records.remove(record)
                        queue.publishLocked()
                    }
                }
            }
        }
    }
}
