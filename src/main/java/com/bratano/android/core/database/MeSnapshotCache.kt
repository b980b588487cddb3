/*
 * Contract for reading, replacing and clearing a single cached me snapshot.
 */
package com.bratano.android.core.database

interface MeSnapshotCache {
    suspend fun clear()
    suspend fun read(): CachedMeSnapshot?
    suspend fun write(snapshot: CachedMeSnapshot)
}
