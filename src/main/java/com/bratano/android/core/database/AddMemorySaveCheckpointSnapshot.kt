/*
 * Immutable snapshot of one add-memory save: its input plus one list per recorded stage, from
 * prepared images and uploads through create requests to completed targets.
 */
package com.bratano.android.core.database

/**
 * Each stage is its own list, so nothing here stops a target appearing in several lists or in
 * none; data-class equality compares all twelve properties.
 */
internal data class AddMemorySaveCheckpointSnapshot(
    val input: AddMemorySaveInputSnapshot,
    val preparedImages: List<AddMemoryPreparedImageSnapshot>,
    val duplicateHashesByFamily: List<AddMemoryDuplicateHashesSnapshot>,
    val mediaIdentities: List<AddMemoryMediaIdentitySnapshot>,
    val uploadedTargets: List<AddMemoryTargetMediaSnapshot>,
    val mediaFailures: List<AddMemoryMediaFailureSnapshot>,
    val skippedMedia: List<AddMemoryTargetSourceSnapshot>,
    val finalizedTargets: List<AddMemoryTargetMediaSnapshot>,
    val createAttemptedTargets: List<AddMemorySaveTargetSnapshot>,
    val createRequests: List<AddMemoryCreateRequestSnapshot>,
    val createdTargets: List<AddMemoryCreatedTargetSnapshot>,
    val completedTargets: List<AddMemorySaveTargetSnapshot>,
)
