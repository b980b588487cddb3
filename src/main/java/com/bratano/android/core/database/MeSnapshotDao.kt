/*
 * Room access to the single current me_snapshot row.
 */
package com.bratano.android.core.database

import androidx.room3.Dao
import androidx.room3.Query
import androidx.room3.Upsert

@Dao
interface MeSnapshotDao {
    /**
     * Only the row with cache_key 'current' is ever read; null when none exists.
     */
    @Query("SELECT * FROM me_snapshot WHERE cache_key = 'current' LIMIT 1")
    suspend fun find(): MeSnapshotEntity?

    @Upsert
    suspend fun save(entity: MeSnapshotEntity)

    /**
     * Deletes every row in the table, not only 'current'.
     */
    @Query("DELETE FROM me_snapshot")
    suspend fun clear()
}
