package com.bratano.android.core.database

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CachedSaveCheckpointPayload(
    @SerialName("version") val version: Int = 1,
    @SerialName("draft_json") val draftJson: String,
    @SerialName("collection_owners") val collectionOwners: List<CachedCollectionOwner>,
    @SerialName("active_family_id") val activeFamilyId: String,
    @SerialName("prepared_images") val preparedImages: List<CachedSavePreparedImage> = emptyList(),
    @SerialName("duplicate_hashes") val duplicateHashes: List<CachedSaveHashRecord> = emptyList(),
    @SerialName("media_identities") val mediaIdentities: List<CachedSaveMediaIdentityRecord> = emptyList(),
    @SerialName("uploaded_targets") val uploadedTargets: List<CachedSaveUploadedAssets> = emptyList(),
    @SerialName("media_failures") val mediaFailures: List<CachedSaveMediaFailure> = emptyList(),
    @SerialName("skipped_media") val skippedMedia: List<CachedSaveSkippedMedia> = emptyList(),
    @SerialName("finalized_targets") val finalizedTargets: List<CachedSaveFinalizedTarget> = emptyList(),
    @SerialName("create_attempted_targets") val createAttemptedTargets: List<CachedSaveTargetRecord> = emptyList(),
    @SerialName("create_requests") val createRequests: List<CachedSaveCreateRequestRecord> = emptyList(),
    @SerialName("created_targets") val createdTargets: List<CachedSaveCreatedTargetRecord> = emptyList(),
    @SerialName("completed_targets") val completedTargets: List<CachedSaveTargetRecord> = emptyList(),
)
