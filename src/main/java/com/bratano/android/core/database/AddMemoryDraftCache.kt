/*
 * Suspending storage contract for add-memory draft snapshots, each addressed by a string key.
 */
package com.bratano.android.core.database

interface AddMemoryDraftCache {

    suspend fun delete(key: String)

    suspend fun read(key: String): AddMemoryDraftSnapshot?

    suspend fun write(key: String, snapshot: AddMemoryDraftSnapshot)
}
