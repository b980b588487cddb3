/*
 * Has the same fields as the cleanup table row minus the update time, with state typed as
 * MediaUploadCleanupState instead of text.
 */
package com.bratano.android.core.database

data class MediaUploadCleanupSnapshot(
  val checkpointFamilyId: String,
  val targetFamilyId: String,
  val mediaId: String,
  val originalKey: String,
  val thumbnailKey: String,
  val mediumKey: String?,
  val playbackKey: String?,
  val state: MediaUploadCleanupState,
)
