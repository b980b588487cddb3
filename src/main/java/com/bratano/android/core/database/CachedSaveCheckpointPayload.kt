/*
 * Holds a serializable snapshot of a save in progress. It stores the draft as a JSON string, the
 * collection owners and the active family id, and one list for each stage of media handling and
 * target creation.
 */
package com.bratano.android.core.database

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CachedSaveCheckpointPayload(
    @SerialName("version") val version: Int = 1,
    @SerialName("draft_json") val draftJson: String,
    @SerialName("collection_owners") val collectionOwners: List<CachedCollectionOwner>,
    @SerialName("active_family_id") val activeFamilyId: String,
    @SerialName("prepared_images") val preparedImages: List<CachedPreparedImage> = emptyList(),
    @SerialName("duplicate_hashes") val duplicateHashes: List<CachedDuplicateHashes> = emptyList(),
    @SerialName("media_identities") val mediaIdentities: List<CachedMediaIdentity> = emptyList(),
    @SerialName("uploaded_targets") val uploadedTargets: List<CachedTargetMedia> = emptyList(),
    @SerialName("media_failures") val mediaFailures: List<CachedMediaFailure> = emptyList(),
    @SerialName("skipped_media") val skippedMedia: List<CachedTargetSource> = emptyList(),
    @SerialName("finalized_targets") val finalizedTargets: List<CachedTargetMedia> = emptyList(),
    @SerialName("create_attempted_targets") val createAttemptedTargets: List<CachedTarget> = emptyList(),
    @SerialName("create_requests") val createRequests: List<CachedCreateRequest> = emptyList(),
    @SerialName("created_targets") val createdTargets: List<CachedCreatedTarget> = emptyList(),
    @SerialName("completed_targets") val completedTargets: List<CachedTarget> = emptyList(),
)
