/*
 * Room access to media_upload_cleanup rows, grouped by checkpoint family and media id.
 */
package com.bratano.android.core.database

import androidx.room3.Dao
import androidx.room3.Query
import androidx.room3.Upsert

@Dao
interface MediaUploadCleanupDao {
    /**
     * One family's rows in ascending media_id order, so the result is stable.
     */
    @Query("SELECT * FROM media_upload_cleanup WHERE checkpoint_family_id = :familyId ORDER BY media_id ASC")
    suspend fun read(familyId: String): List<MediaUploadCleanupEntity>

    /**
     * Every family's rows, ordered by family and then by media id.
     */
    @Query("SELECT * FROM media_upload_cleanup ORDER BY checkpoint_family_id, media_id")
    suspend fun readAll(): List<MediaUploadCleanupEntity>

    /**
     * Inserts new rows and replaces existing ones that share a primary key.
     */
    @Upsert
    suspend fun upsert(entities: List<MediaUploadCleanupEntity>)

    /**
     * Only the listed media of that family are removed; an empty set matches nothing.
     */
    @Query("DELETE FROM media_upload_cleanup WHERE checkpoint_family_id = :familyId AND media_id IN (:mediaIds)")
    suspend fun delete(familyId: String, mediaIds: Set<String>)
}
