/*
 * Turns a stored JSON save checkpoint back into an AddMemorySaveCheckpointSnapshot and rejects it
 * unless it matches the draft it was saved with. decode parses the payload, checks the version,
 * converts it with the private toSnapshot mappers (the draft itself goes through
 * AddMemoryDraftCacheCodec), and only then runs validate. validate checks each recorded stage of
 * the save against the draft's moments, selected media and families. Any parse, conversion or
 * consistency failure is reported as InvalidAddMemorySaveCheckpointException.
 */
package com.bratano.android.core.database

import com.bratano.android.core.model.CreatedMoment
import com.bratano.android.core.model.UploadedMediaDraft
import com.bratano.android.core.model.UploadedMediaType
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * draftCodec is used twice: to decode the nested draft JSON and, in validate, to re-encode the
 * decoded draft.
 */
internal class AddMemorySaveCheckpointCodec(
    val json: Json = defaultJson,
    val draftCodec: AddMemoryDraftCacheCodec = AddMemoryDraftCacheCodec(),
) {
    fun decode(value: String): AddMemorySaveCheckpointSnapshot {
        // SerializationException and IllegalArgumentException are both wrapped, so callers only
        // need to handle InvalidAddMemorySaveCheckpointException.
        val payload = try {
            json.decodeFromString<CachedSaveCheckpointPayload>(value)
        } catch (error: SerializationException) {
            throw InvalidAddMemorySaveCheckpointException(error)
        } catch (error: IllegalArgumentException) {
            throw InvalidAddMemorySaveCheckpointException(error)
        }
        // Only version 1 is accepted; any other version is rejected before conversion is
        // attempted.
        if (payload.version != 1) throw InvalidAddMemorySaveCheckpointException()
        return try {
            // also(::validate) returns the snapshot only after every check has passed.
            payload.toSnapshot(draftCodec).also(::validate)
        } catch (error: InvalidAddMemorySaveCheckpointException) {
            throw error
        } catch (error: Exception) {
            throw InvalidAddMemorySaveCheckpointException(error)
        }
    }

    // Checks that every checkpoint entry refers to the draft's moments, media and families.
    fun validate(snapshot: AddMemorySaveCheckpointSnapshot) {
        // Rejects a blank active family, any blank collection id, or the same collection id listed
        // for two owners.
        if (
            snapshot.input.activeFamilyId.isBlank() ||
            snapshot.input.collectionOwners.any { it.collectionId.isBlank() } ||
            snapshot.input.collectionOwners.map { it.collectionId }.distinct().size != snapshot.input.collectionOwners.size
        ) {
            throw InvalidAddMemorySaveCheckpointException()
        }
        try {
            // The draft only passes if the draft codec can encode it again; the encoded result is
            // discarded.
            draftCodec.encode(snapshot.input.draft)
        } catch (error: Exception) {
            throw InvalidAddMemorySaveCheckpointException(error)
        }
        val momentModels = snapshot.input.draft.moments
        // Keyed by uri, so a prepared image's sourceId is matched against a media item's uri; if
        // two items share a uri, associateBy keeps the last.
        val mediaBySourceId = snapshot.input.draft.selectedMediaItems.associateBy { it.uri }
        val selectedSourceIds = mediaBySourceId.keys
        val expectedMomentIds = momentModels.mapTo(linkedSetOf()) { it.id }
        // Allowed families are the non-null owner family ids plus the active family.
        val expectedFamilyIds = snapshot.input.collectionOwners.mapNotNullTo(linkedSetOf()) { it.familyId }
        expectedFamilyIds.add(snapshot.input.activeFamilyId)
        val preparedSourceIds = snapshot.preparedImages.map { it.sourceId }
        // Prepared images are either absent or cover exactly the selected sources: with selected
        // {a, b}, prepared {a} fails and prepared {a, b} passes.
        if (
            snapshot.preparedImages.isNotEmpty() &&
            preparedSourceIds.toSet() != selectedSourceIds
        ) {
            throw InvalidAddMemorySaveCheckpointException()
        }
        // Extensions must be 1 to 8 lowercase letters or digits. hasMedium needs an IMAGE source
        // and hasPlayback a VIDEO source, and an unknown source gives a null type, so either flag
        // fails. Source ids and media ids must each be unique.
        if (
            snapshot.preparedImages.any { prepared ->
                prepared.sourceId.isBlank() ||
                    prepared.mediaId.isBlank() ||
                    !prepared.originalExtension.matches(Regex("[a-z0-9]{1,8}")) ||
                    (
                        prepared.hasMedium &&
                            mediaBySourceId[prepared.sourceId]?.mediaType != AddMemoryDraftMediaType.IMAGE
                        ) ||
                    (
                        prepared.hasPlayback &&
                            mediaBySourceId[prepared.sourceId]?.mediaType != AddMemoryDraftMediaType.VIDEO
                        )
            } ||
            preparedSourceIds.distinct().size != snapshot.preparedImages.size ||
            snapshot.preparedImages.map { it.mediaId }.distinct().size != snapshot.preparedImages.size
        ) {
            throw InvalidAddMemorySaveCheckpointException()
        }
        // Each duplicate-hash entry needs an allowed family and 64-character lowercase hex hashes,
        // with at most one entry per family.
        if (
            snapshot.duplicateHashesByFamily.any { duplicates ->
                duplicates.familyId !in expectedFamilyIds ||
                    duplicates.hashes.any { !it.matches(Regex("[0-9a-f]{64}")) }
            } ||
            snapshot.duplicateHashesByFamily.map { it.familyId }.distinct().size != snapshot.duplicateHashesByFamily.size
        ) {
            throw InvalidAddMemorySaveCheckpointException()
        }
        // The same source may have identities in several families, but not two identities in one
        // family.
        val requestIdentityBySourceId = snapshot.mediaIdentities.map { it.sourceId to it.familyId }
        if (
            snapshot.mediaIdentities.any { identity ->
                identity.sourceId !in selectedSourceIds ||
                    identity.familyId !in expectedFamilyIds ||
                    identity.mediaId.isBlank()
            } ||
            requestIdentityBySourceId.distinct().size != requestIdentityBySourceId.size
        ) {
            throw InvalidAddMemorySaveCheckpointException()
        }
        // Every later stage requires prepared images, so any recorded progress with an empty
        // preparedImages list is rejected.
        if (
            (
                snapshot.duplicateHashesByFamily.isNotEmpty() ||
                    snapshot.mediaIdentities.isNotEmpty() ||
                    snapshot.uploadedTargets.isNotEmpty() ||
                    snapshot.mediaFailures.isNotEmpty() ||
                    snapshot.skippedMedia.isNotEmpty() ||
                    snapshot.finalizedTargets.isNotEmpty() ||
                    snapshot.createAttemptedTargets.isNotEmpty() ||
                    snapshot.createRequests.isNotEmpty() ||
                    snapshot.createdTargets.isNotEmpty() ||
                    snapshot.completedTargets.isNotEmpty()
                ) && snapshot.preparedImages.isEmpty()
        ) {
            throw InvalidAddMemorySaveCheckpointException()
        }

        // Each target list must name known moments and allowed families without repeats. Failures
        // and skipped media are deduplicated first, because one target may have several of them.
        validateTargetList(snapshot.uploadedTargets.map { it.target }, expectedMomentIds, expectedFamilyIds)
        validateTargetList(snapshot.mediaFailures.map { it.item.target }.distinct(), expectedMomentIds, expectedFamilyIds)
        validateTargetList(snapshot.skippedMedia.map { it.target }.distinct(), expectedMomentIds, expectedFamilyIds)
        validateTargetList(snapshot.finalizedTargets.map { it.target }, expectedMomentIds, expectedFamilyIds)
        validateTargetList(snapshot.createAttemptedTargets, expectedMomentIds, expectedFamilyIds)
        validateTargetList(snapshot.createRequests.map { it.target }, expectedMomentIds, expectedFamilyIds)
        val requestIds = snapshot.createRequests.map { it.requestId }
        // Request ids must be canonical lowercase UUIDs and unique across all create requests.
        if (requestIds.any { !canonicalUuidPattern.matches(it) } || requestIds.distinct().size != requestIds.size) {
            throw InvalidAddMemorySaveCheckpointException()
        }
        validateTargetList(snapshot.createdTargets.map { it.target }, expectedMomentIds, expectedFamilyIds)
        validateTargetList(snapshot.completedTargets, expectedMomentIds, expectedFamilyIds)

        // Covers media recorded in both uploadedTargets and finalizedTargets.
        val uploadedMedia = snapshot.uploadedTargets + snapshot.finalizedTargets
        // A null width or height counts as 1 and a null size as 0, so only present values are
        // range-checked; a present sha256 must be 64 lowercase hex characters.
        if (uploadedMedia.any { target -> target.media.any { it.id.isBlank() || it.storageKeyOriginal.isBlank() || it.mimeType.isBlank() || (it.width ?: 1) <= 0 || (it.height ?: 1) <= 0 || (it.fileSizeBytes ?: 0L) < 0L || it.sha256?.matches(Regex("[0-9a-f]{64}")) == false } }) {
            throw InvalidAddMemorySaveCheckpointException()
        }
        // Maps each moment id to the set of source ids attached to it, used to check that a
        // failure or skip belongs to its target's moment.
        val momentMediaIds = momentModels.associate { moment -> moment.id to moment.mediaItemIds.toSet() }
        // A target whose moment is unknown looks up an empty set and is rejected. Items are
        // compared without their messages, so the same item listed twice with different messages
        // still fails, and every message must be non-blank.
        if (
            snapshot.mediaFailures.map { it.item }.any { failure ->
                failure.sourceId !in (momentMediaIds[failure.target.momentId] ?: emptySet()) ||
                    failure.sourceId.isBlank()
            } ||
            snapshot.mediaFailures.map { it.item }.distinct().size != snapshot.mediaFailures.size ||
            snapshot.mediaFailures.any { it.message.isBlank() }
        ) {
            throw InvalidAddMemorySaveCheckpointException()
        }
        // Skipped media follow the same ownership rule, and an item may not be both skipped and
        // failed.
        if (
            snapshot.skippedMedia.any { skipped ->
                skipped.sourceId !in (momentMediaIds[skipped.target.momentId] ?: emptySet()) ||
                    skipped.sourceId.isBlank()
            } ||
            snapshot.skippedMedia.distinct().size != snapshot.skippedMedia.size ||
            snapshot.skippedMedia.any { it in snapshot.mediaFailures.map { failure -> failure.item } }
        ) {
            throw InvalidAddMemorySaveCheckpointException()
        }
        val uploadedTargets = snapshot.uploadedTargets.mapTo(linkedSetOf()) { it.target }
        // A target can only be finalized after it appears among the uploaded targets.
        if (snapshot.finalizedTargets.any { it.target !in uploadedTargets }) {
            throw InvalidAddMemorySaveCheckpointException()
        }
        val completedTargets = snapshot.completedTargets.toSet()
        // A created target must also be completed and carry a non-blank moment id.
        if (snapshot.createdTargets.any { it.target !in completedTargets || it.moment.id.isBlank() }) {
            throw InvalidAddMemorySaveCheckpointException()
        }
    }

    /**
     * Shared by every target-list check: each target must use a known moment and an allowed
     * family, and no target may appear twice.
     */
    fun validateTargetList(
        targets: List<AddMemorySaveTargetSnapshot>,
        expectedMomentIds: LinkedHashSet<String>,
        expectedFamilyIds: LinkedHashSet<String>,
    ) {
        if (
            targets.any {
                it.momentId !in expectedMomentIds ||
                    it.familyId !in expectedFamilyIds
            } ||
            targets.distinct().size != targets.size
        ) {
            throw InvalidAddMemorySaveCheckpointException()
        }
    }

    companion object {
        /**
         * Matches lowercase hex only, so an uppercase UUID string is rejected.
         */
        val canonicalUuidPattern = Regex("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}")
        /**
         * Unknown keys are ignored, so extra fields in stored JSON do not make decoding fail.
         */
        val defaultJson = Json { ignoreUnknownKeys = true }
    }
}

/**
 * Field-by-field copy into snapshot types. Failures from draftCodec.decode or valueOf propagate to
 * decode, which wraps them.
 */
private fun CachedSaveCheckpointPayload.toSnapshot(draftCodec: AddMemoryDraftCacheCodec) = AddMemorySaveCheckpointSnapshot(
    input = AddMemorySaveInputSnapshot(
        draft = draftCodec.decode(draftJson),
        collectionOwners = collectionOwners.map { AddMemoryCollectionOwnerSnapshot(it.collectionId, it.familyId) },
        activeFamilyId = activeFamilyId,
    ),
    preparedImages = preparedImages.map {
        AddMemoryPreparedImageSnapshot(it.sourceId, it.mediaId, it.originalExtension, it.hasMedium, it.hasPlayback)
    },
    duplicateHashesByFamily = duplicateHashes.map { AddMemoryDuplicateHashesSnapshot(it.familyId, it.hashes) },
    mediaIdentities = mediaIdentities.map { AddMemoryMediaIdentitySnapshot(it.sourceId, it.familyId, it.mediaId) },
    uploadedTargets = uploadedTargets.map { it.toSnapshot() },
    mediaFailures = mediaFailures.map { AddMemoryMediaFailureSnapshot(it.item.toSnapshot(), it.message, it.isRetryable) },
    skippedMedia = skippedMedia.map { it.toSnapshot() },
    finalizedTargets = finalizedTargets.map { it.toSnapshot() },
    createAttemptedTargets = createAttemptedTargets.map { it.toSnapshot() },
    createRequests = createRequests.map { AddMemoryCreateRequestSnapshot(it.target.toSnapshot(), it.requestId) },
    createdTargets = createdTargets.map { AddMemoryCreatedTargetSnapshot(it.target.toSnapshot(), CreatedMoment(it.momentId)) },
    completedTargets = completedTargets.map { it.toSnapshot() },
)

private fun CachedTarget.toSnapshot() = AddMemorySaveTargetSnapshot(momentId, familyId)

private fun CachedTargetSource.toSnapshot() = AddMemoryTargetSourceSnapshot(target.toSnapshot(), sourceId)

private fun CachedTargetMedia.toSnapshot() = AddMemoryTargetMediaSnapshot(
    target = target.toSnapshot(),
    media = media.map {
        // UploadedMediaType.valueOf throws IllegalArgumentException for a name that is not an enum
        // constant; decode turns that into InvalidAddMemorySaveCheckpointException.
        UploadedMediaDraft(
            id = it.id,
            storageKeyOriginal = it.storageKeyOriginal,
            storageKeyThumb = it.storageKeyThumb,
            storageKeyPlayback = it.storageKeyPlayback,
            mimeType = it.mimeType,
            mediaType = UploadedMediaType.valueOf(it.mediaType),
            width = it.width,
            height = it.height,
            fileSizeBytes = it.fileSizeBytes,
            sha256 = it.sha256,
        )
    },
)
