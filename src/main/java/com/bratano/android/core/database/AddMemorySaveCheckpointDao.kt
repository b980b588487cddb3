/*
 * Room access to add_memory_save_checkpoint, one checkpoint row per family_id.
 */
package com.bratano.android.core.database

import androidx.room3.Dao
import androidx.room3.Query
import androidx.room3.Upsert

@Dao
internal interface AddMemorySaveCheckpointDao {
    /**
     * Returns null when the family has no checkpoint.
     */
    @Query("SELECT * FROM add_memory_save_checkpoint WHERE family_id = :familyId LIMIT 1")
    suspend fun find(familyId: String): AddMemorySaveCheckpointEntity?

    @Upsert
    suspend fun save(entity: AddMemorySaveCheckpointEntity)

    /**
     * Removes the family's checkpoint; deleting when none exists does nothing.
     */
    @Query("DELETE FROM add_memory_save_checkpoint WHERE family_id = :familyId")
    suspend fun delete(familyId: String)
}
