package com.bratano.android.core.database

internal data class AddMemoryTargetMediaSnapshot(
    val target: AddMemorySaveTargetSnapshot,
    val media: List<AddMemoryUploadedMediaSnapshot>,
)
