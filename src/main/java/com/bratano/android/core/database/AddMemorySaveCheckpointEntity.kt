package com.bratano.android.core.database

internal data class AddMemorySaveCheckpointEntity(
    val familyId: String,
    val payloadJson: String,
    val updatedAtEpochMillis: Long,
)
