/*
 * Acts as a callback over a set of prompt ids and records them in the repository's progress store
 * under one key, as either completed or skipped.
 */
package com.bratano.android.features.addmemory

import com.bratano.android.features.history.PhotoHistoryPlannerRepository

internal class AddMemoryScreenAddMemoryScreenCompleteSaveLambda0Closure1x1(
    private val repository: PhotoHistoryPlannerRepository,
    private val key: String,
    private val classId: Byte,
) : (Set<String>) -> Unit {
    /**
     * The same key and flag apply to every call, and an empty set is passed to the store
     * unchanged.
     */
    override fun invoke(promptIds: Set<String>) {
        // classId 0 marks the prompts completed; any other value marks them skipped.
        when (classId) {
            0.toByte() -> repository.progressStore.markCompleted(key, promptIds)
            else -> repository.progressStore.markSkipped(key, promptIds)
        }
    }
}
