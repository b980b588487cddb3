/*
 * Reads, writes and deletes save-checkpoint snapshots by string key through suspending calls; a
 * read may return null.
 */
package com.bratano.android.core.database

internal interface AddMemorySaveCheckpointCache {
    suspend fun read(key: String): AddMemorySaveCheckpointSnapshot?
    suspend fun write(
        key: String,
        checkpoint: AddMemorySaveCheckpointSnapshot,
    )

    suspend fun delete(key: String)
}
