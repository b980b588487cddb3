package com.bratano.android.core.database

interface MediaUploadCleanupCache {
  suspend fun write(entities: List<MediaUploadCleanupEntity>)
  suspend fun read(checkpointFamilyId: String): List<MediaUploadCleanupEntity>
  suspend fun readAll(): List<MediaUploadCleanupEntity>
  suspend fun delete(checkpointFamilyId: String, mediaIds: Set<String>)
}
