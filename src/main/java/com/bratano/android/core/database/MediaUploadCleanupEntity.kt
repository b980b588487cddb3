package com.bratano.android.core.database

import androidx.room3.ColumnInfo
import androidx.room3.Entity
import androidx.room3.PrimaryKey

@Entity(
  tableName = "media_upload_cleanup",
)
data class MediaUploadCleanupEntity(
  @ColumnInfo(name = "checkpoint_family_id") val checkpointFamilyId: String,
  @ColumnInfo(name = "target_family_id") val targetFamilyId: String,
  @PrimaryKey @ColumnInfo(name = "media_id") val mediaId: String,
  @ColumnInfo(name = "original_key") val originalKey: String,
  @ColumnInfo(name = "thumbnail_key") val thumbnailKey: String,
  @ColumnInfo(name = "medium_key") val mediumKey: String?,
  @ColumnInfo(name = "playback_key") val playbackKey: String?,
  val state: String,
  @ColumnInfo(name = "updated_at_epoch_millis") val updatedAtEpochMillis: Long,
)
