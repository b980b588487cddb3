/*
 * Suspending store for media upload cleanup snapshots: write a list, read by checkpoint family or
 * read all, and delete chosen media ids.
 */
package com.bratano.android.core.database

interface MediaUploadCleanupCache {
  suspend fun write(entities: List<MediaUploadCleanupSnapshot>)
  suspend fun read(checkpointFamilyId: String): List<MediaUploadCleanupSnapshot>
  suspend fun readAll(): List<MediaUploadCleanupSnapshot>
  suspend fun delete(checkpointFamilyId: String, mediaIds: Set<String>)
}
