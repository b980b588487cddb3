/*
 * Persists media upload cleanup records in Room, normalizing family and media IDs to lower-case
 * canonical UUIDs on writes and deletes. Reads turn stored rows back into snapshots and
 * re-validate them, and any row that fails is deleted from storage, so callers get back only
 * records that pass validation. Each write stamps its whole batch with one timestamp from the wall
 * clock.
 */
package com.bratano.android.core.database

class RoomMediaUploadCleanupCache(
    database: BrataNoDatabase,
) : MediaUploadCleanupCache {
    private val dao = database.mediaUploadCleanupDao()
    private val nowEpochMillis: () -> Long = System::currentTimeMillis

    override suspend fun delete(familyId: String, mediaIds: Set<String>) {
        // The family ID is checked before the empty-set return, so an invalid family ID throws
        // even when there is nothing to delete.
        val normalizedFamilyId = familyId.canonicalUuid("Family ID")
        if (mediaIds.isEmpty()) return
        // A set merges IDs that differ only in case or surrounding whitespace into one entry.
        val normalizedMediaIds = buildSet {
            mediaIds.forEach { mediaId ->
                add(mediaId.canonicalUuid("Media ID"))
            }
        }
        dao.delete(
            familyId = normalizedFamilyId,
            mediaIds = normalizedMediaIds,
        )
    }

    override suspend fun read(familyId: String): List<MediaUploadCleanupSnapshot> {
        return decodeAndPrune(
            records = dao.read(familyId = familyId.canonicalUuid("Family ID")),
        )
    }

    override suspend fun readAll(): List<MediaUploadCleanupSnapshot> {
        return decodeAndPrune(records = dao.readAll())
    }

    override suspend fun write(records: List<MediaUploadCleanupSnapshot>) {
        if (records.isEmpty()) {
            return
        }
        // Every record is validated before the upsert, so one bad record rejects the whole batch
        // and nothing is written.
        records.forEach(::validateCleanupRecord)
        // Read once, so all rows in one batch share the same update time.
        val createdAtEpochMillis = nowEpochMillis()
        dao.upsert(
            records.map { record ->
                MediaUploadCleanupEntity(
                    checkpointFamilyId = record.checkpointFamilyId.canonicalUuid("Family ID"),
                    targetFamilyId = record.targetFamilyId.canonicalUuid("Family ID"),
                    mediaId = record.mediaId.canonicalUuid("Media ID"),
                    originalKey = record.originalKey,
                    thumbnailKey = record.thumbnailKey,
                    mediumKey = record.mediumKey,
                    playbackKey = record.playbackKey,
                    state = record.state.name,
                    updatedAtEpochMillis = createdAtEpochMillis,
                )
            },
        )
    }

    /**
     * A row fails here if its state name is not a MediaUploadCleanupState constant or its IDs or
     * keys fail validation.
     */
    suspend fun decodeAndPrune(records: List<MediaUploadCleanupEntity>): List<MediaUploadCleanupSnapshot> {
        val snapshots = mutableListOf<MediaUploadCleanupSnapshot>()
        records.forEach { record ->
            runCatching {
                MediaUploadCleanupSnapshot(
                    checkpointFamilyId = record.checkpointFamilyId,
                    targetFamilyId = record.targetFamilyId,
                    mediaId = record.mediaId,
                    originalKey = record.originalKey,
                    thumbnailKey = record.thumbnailKey,
                    mediumKey = record.mediumKey,
                    playbackKey = record.playbackKey,
                    state = MediaUploadCleanupState.valueOf(record.state),
                ).also(::validateCleanupRecord)
            }.getOrElse {
                // Records that can't be decoded or validated are removed from storage.
                dao.delete(
                    familyId = record.checkpointFamilyId,
                    mediaIds = setOf(record.mediaId),
                )
                // Skips the add, so the failed row is left out of the result.
                return@forEach
            }.also(snapshots::add)
        }
        return snapshots
    }
}

// Returns the ID in its canonical lower-case UUID form; anything else is rejected.
internal fun String.canonicalUuid(label: String): String {
    // Whitespace is trimmed and letters lowered before matching, so an upper-case ID with spaces
    // still passes.
    val normalized = trim().lowercase()
    require(AddMemorySaveCheckpointCodec.canonicalUuidPattern.matches(normalized)) { "$label is not a valid UUID." }
    return normalized
}

internal fun validateCleanupRecord(record: MediaUploadCleanupSnapshot) {
    record.checkpointFamilyId.canonicalUuid("Family ID")
    record.targetFamilyId.canonicalUuid("Family ID")
    record.mediaId.canonicalUuid("Media ID")
    // Original and thumbnail keys must be non-blank, while medium and playback keys may be null
    // but not blank.
    require(
        record.originalKey.isNotBlank() &&
            record.thumbnailKey.isNotBlank() &&
            record.mediumKey?.isBlank() != true &&
            record.playbackKey?.isBlank() != true,
    ) { "Cleanup storage keys must not be blank." }
}
