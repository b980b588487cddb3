/*
 * Contract for storing a single collections snapshot that callers can read, replace or clear.
 */
package com.bratano.android.core.database

interface CollectionsSnapshotCache {
    suspend fun clear()
    suspend fun read(): CachedCollectionsSnapshot?
    suspend fun write(snapshot: CachedCollectionsSnapshot)
}
