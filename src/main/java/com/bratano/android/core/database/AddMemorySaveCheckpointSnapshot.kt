package com.bratano.android.core.database

internal data class AddMemorySaveCheckpointSnapshot(
    val input: AddMemorySaveInputSnapshot,
    val preparedImages: List<AddMemoryPreparedImageSnapshot>,
    val duplicateHashesByFamily: List<AddMemoryFamilyContentHashesSnapshot>,
    val mediaIdentities: List<AddMemoryFamilyMediaIdentitiesSnapshot>,
    val uploadedTargets: List<AddMemoryTargetMediaSnapshot>,
    val mediaFailures: List<String>,
    val skippedMedia: List<String>,
    val finalizedTargets: List<AddMemoryTargetMediaSnapshot>,
    val createAttemptedTargets: List<AddMemorySaveTargetSnapshot>,
    val createRequests: List<AddMemoryTargetRequestSnapshot>,
    val createdTargets: List<AddMemoryTargetSourceSnapshot>,
    val completedTargets: List<AddMemorySaveTargetSnapshot>,
)
