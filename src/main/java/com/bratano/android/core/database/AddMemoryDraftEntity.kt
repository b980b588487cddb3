package com.bratano.android.core.database

data class AddMemoryDraftEntity(
    val familyId: String,
    val payloadJson: String,
    val updatedAtEpochMillis: Long,
)
