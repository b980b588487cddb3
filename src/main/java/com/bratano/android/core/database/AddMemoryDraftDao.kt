/*
 * Room access to the add_memory_draft table, with rows looked up and deleted by family_id.
 */
package com.bratano.android.core.database

import androidx.room3.Dao
import androidx.room3.Query
import androidx.room3.Upsert

@Dao
interface AddMemoryDraftDao {
    /**
     * At most one row per family; returns null when the family has none.
     */
    @Query("SELECT * FROM add_memory_draft WHERE family_id = :familyId LIMIT 1")
    suspend fun read(familyId: String): AddMemoryDraftEntity?

    @Upsert
    suspend fun upsert(entity: AddMemoryDraftEntity)

    /**
     * Deleting a family with no draft row changes nothing.
     */
    @Query("DELETE FROM add_memory_draft WHERE family_id = :familyId")
    suspend fun delete(familyId: String)
}
