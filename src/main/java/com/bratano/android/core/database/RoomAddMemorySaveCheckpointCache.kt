/*
 * Stores a save checkpoint for each family ID in a Room table as a JSON payload built from the
 * Cached payload classes, stamped with the wall-clock time of the write. Reads decode the payload
 * through the codec; a payload that throws the invalid-checkpoint exception is deleted, so a
 * corrupt row comes back as null once and is then gone. Writes run the codec's validation before
 * encoding, so a snapshot that fails validation throws and leaves the stored row untouched. Each
 * public method rejects a blank family ID with IllegalArgumentException before the DAO is called.
 */
package com.bratano.android.core.database

internal class RoomAddMemorySaveCheckpointCache(
    database: BrataNoDatabase,
) : AddMemorySaveCheckpointCache {
    private val dao = database.addMemorySaveCheckpointDao()
    /**
     * Held as a function value and called once per write, so each saved row carries the time of
     * its own write rather than the time the cache was created.
     */
    private val nowEpochMillis: () -> Long = System::currentTimeMillis
    private val codec = AddMemorySaveCheckpointCodec()

    override suspend fun read(familyId: String): AddMemorySaveCheckpointSnapshot? {
        require(familyId.isNotBlank()) { "Family ID is required." }
        // A missing row means no checkpoint exists, so null is returned without decoding anything.
        val stored = dao.find(familyId) ?: return null
        return try {
            codec.decode(stored.payloadJson)
        } catch (_: InvalidAddMemorySaveCheckpointException) {
            // An unreadable checkpoint is discarded rather than kept around.
            dao.delete(familyId)
            null
        }
    }

    override suspend fun write(familyId: String, snapshot: AddMemorySaveCheckpointSnapshot) {
        require(familyId.isNotBlank()) { "Family ID is required." }
        // This runs before the payload is built or the DAO is touched, so if it throws, nothing is
        // written for this family.
        codec.validate(snapshot)
        // The row is saved under the same family ID that read and delete look up.
        dao.save(
            AddMemorySaveCheckpointEntity(
                familyId = familyId,
                payloadJson = codec.json.encodeToString(
                    CachedSaveCheckpointPayload.serializer(),
                    CachedSaveCheckpointPayload(
                        draftJson = codec.draftCodec.encode(snapshot.input.draft),
                        collectionOwners = snapshot.input.collectionOwners.map {
                            // Each collection owner is copied field by field, keeping both its
                            // collection ID and its family ID.
                            CachedCollectionOwner(
                                collectionId = it.collectionId,
                                familyId = it.familyId,
                            )
                        },
                        activeFamilyId = snapshot.input.activeFamilyId,
                        preparedImages = snapshot.preparedImages.map {
                            // Only the IDs, the original extension and the two availability flags
                            // are kept; the image content itself is not part of the payload.
                            CachedPreparedImage(
                                sourceId = it.sourceId,
                                mediaId = it.mediaId,
                                originalExtension = it.originalExtension,
                                hasMedium = it.hasMedium,
                                hasPlayback = it.hasPlayback,
                            )
                        },
                        duplicateHashes = snapshot.duplicateHashesByFamily.map {
                            // The duplicate hashes are grouped per family, so one entry holds all
                            // the hashes for a single family ID.
                            CachedDuplicateHashes(
                                familyId = it.familyId,
                                hashes = it.hashes,
                            )
                        },
                        mediaIdentities = snapshot.mediaIdentities.map {
                            CachedMediaIdentity(
                                sourceId = it.sourceId,
                                familyId = it.familyId,
                                mediaId = it.mediaId,
                            )
                        },
                        uploadedTargets = snapshot.uploadedTargets.map { it.toPayload() },
                        mediaFailures = snapshot.mediaFailures.map {
                            // A failure keeps its target, source ID, message and retryable flag,
                            // so a restored checkpoint can still tell which failures may be tried
                            // again.
                            CachedMediaFailure(
                                item = CachedTargetSource(
                                    target = CachedTarget(
                                        momentId = it.item.target.momentId,
                                        familyId = it.item.target.familyId,
                                    ),
                                    sourceId = it.item.sourceId,
                                ),
                                message = it.message,
                                isRetryable = it.isRetryable,
                            )
                        },
                        skippedMedia = snapshot.skippedMedia.map {
                            CachedTargetSource(
                                target = CachedTarget(
                                    momentId = it.target.momentId,
                                    familyId = it.target.familyId,
                                ),
                                sourceId = it.sourceId,
                            )
                        },
                        finalizedTargets = snapshot.finalizedTargets.map { it.toPayload() },
                        createAttemptedTargets = snapshot.createAttemptedTargets.map { it.toPayload() },
                        createRequests = snapshot.createRequests.map {
                            // The request ID is stored next to its target.
                            CachedCreateRequest(
                                target = CachedTarget(
                                    momentId = it.target.momentId,
                                    familyId = it.target.familyId,
                                ),
                                requestId = it.requestId,
                            )
                        },
                        createdTargets = snapshot.createdTargets.map {
                            // Only the created moment's ID is written, so a restored entry carries
                            // the ID and not the rest of the moment's fields.
                            CachedCreatedTarget(
                                target = CachedTarget(
                                    momentId = it.target.momentId,
                                    familyId = it.target.familyId,
                                ),
                                momentId = it.moment.id,
                            )
                        },
                        completedTargets = snapshot.completedTargets.map { it.toPayload() },
                    ),
                ),
                updatedAtEpochMillis = nowEpochMillis(),
            ),
        )
    }

    /**
     * Blank IDs are rejected here too, so a bad ID fails loudly instead of silently deleting
     * nothing.
     */
    override suspend fun delete(familyId: String) {
        require(familyId.isNotBlank()) { "Family ID is required." }
        dao.delete(familyId)
    }
}

/**
 * Reduces a target to its moment ID and family ID; the media mapper below reuses it for its nested
 * target.
 */
private fun AddMemorySaveTargetSnapshot.toPayload() = CachedTarget(momentId = momentId, familyId = familyId)

/**
 * Converts an uploaded target and its media list into payload form; the media type is stored as
 * its enum constant name, so decoding has to map that name back to the same constant.
 */
private fun AddMemoryTargetMediaSnapshot.toPayload() = CachedTargetMedia(
    target = target.toPayload(),
    media = media.map {
        CachedUploadedMedia(
            id = it.id,
            storageKeyOriginal = it.storageKeyOriginal,
            storageKeyThumb = it.storageKeyThumb,
            storageKeyPlayback = it.storageKeyPlayback,
            mimeType = it.mimeType,
            mediaType = it.mediaType.name,
            width = it.width,
            height = it.height,
            fileSizeBytes = it.fileSizeBytes,
            sha256 = it.sha256,
        )
    },
)
