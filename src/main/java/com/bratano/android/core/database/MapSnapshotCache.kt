/*
 * Suspending cache of map snapshots addressed by an optional key, plus a clear method.
 */
package com.bratano.android.core.database

interface MapSnapshotCache {

    suspend fun clear()

    /**
     * The Room implementation stores a null key as "all", so null and "all" share one row.
     */
    suspend fun read(key: String?): CachedMapSnapshot?

    suspend fun write(key: String?, snapshot: CachedMapSnapshot)
}
