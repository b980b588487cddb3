package com.bratano.android.features.uploads

import com.bratano.android.features.addmemory.AddMemorySaveProgress
import com.bratano.android.features.addmemory.AddMemorySaveResult
import com.bratano.android.features.addmemory.QueuedMediaCheckpoint
import com.bratano.android.features.addmemory.QueuedSaveInput

/** Does the work of a queued upload job; its checkpoint outlives the process. (AddMemoryRepository is the app's runner.) */
interface MomentUploadRunner {
    suspend fun saveQueued(
        input: QueuedSaveInput,
        jobId: String,
        onProgress: (AddMemorySaveProgress) -> Unit,
    ): AddMemorySaveResult

    /** The job's saved input, or null when the job has no checkpoint. */
    suspend fun queuedSaveInput(jobId: String): QueuedSaveInput?

    suspend fun queuedMediaCheckpoint(jobId: String): QueuedMediaCheckpoint?

    /** Lets the next run try the failed file again. */
    suspend fun retryQueuedMedia(jobId: String, draftId: String, sourceId: String)

    /** Saves the moment without the failed file. */
    suspend fun skipQueuedMedia(jobId: String, draftId: String, sourceId: String)

    /** Retries ([discard] false) or skips ([discard] true) a failed file; true when the job changed. */
    suspend fun replaceFailedMedia(jobId: String, itemId: String, uriString: String, discard: Boolean): Boolean

    /** Drops the job's checkpoint. */
    suspend fun discard(jobId: String)
}
