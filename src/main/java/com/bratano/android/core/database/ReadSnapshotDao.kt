/*
 * Room access to read_snapshot, the one table that holds every JSON read snapshot by cache_key.
 */
package com.bratano.android.core.database

import androidx.room3.Dao
import androidx.room3.Query
import androidx.room3.Upsert

@Dao
interface ReadSnapshotDao {
    /**
     * At most one row per key; returns null when none exists.
     */
    @Query("SELECT * FROM read_snapshot WHERE cache_key = :cacheKey LIMIT 1")
    suspend fun read(cacheKey: String): ReadSnapshotEntity?

    @Upsert
    suspend fun upsert(entity: ReadSnapshotEntity)

    /**
     * Removes a single snapshot, for example one that failed to decode.
     */
    @Query("DELETE FROM read_snapshot WHERE cache_key = :cacheKey")
    suspend fun delete(cacheKey: String)

    /**
     * Removes snapshots of every kind at once.
     */
    @Query("DELETE FROM read_snapshot")
    suspend fun clear()
}
