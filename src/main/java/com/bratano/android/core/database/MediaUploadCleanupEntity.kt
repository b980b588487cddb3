/*
 * Room row for a pending media upload cleanup, keyed by checkpoint family and media id together,
 * so one media id can have one row per checkpoint family.
 */
package com.bratano.android.core.database

import androidx.room3.ColumnInfo
import androidx.room3.Entity

@Entity(
  tableName = "media_upload_cleanup",
  primaryKeys = ["checkpoint_family_id", "media_id"],
)
data class MediaUploadCleanupEntity(
  @ColumnInfo(name = "checkpoint_family_id") @JvmField val checkpointFamilyId: String,
  @ColumnInfo(name = "target_family_id") @JvmField val targetFamilyId: String,
  @ColumnInfo(name = "media_id") @JvmField val mediaId: String,
  @ColumnInfo(name = "original_key") @JvmField val originalKey: String,
  @ColumnInfo(name = "thumbnail_key") @JvmField val thumbnailKey: String,
  @ColumnInfo(name = "medium_key") @JvmField val mediumKey: String?,
  @ColumnInfo(name = "playback_key") @JvmField val playbackKey: String?,
  @JvmField val state: String,
  @ColumnInfo(name = "updated_at_epoch_millis") @JvmField val updatedAtEpochMillis: Long,
)
