package com.bratano.android.core.database

data class AddMemoryMediaFailureSnapshot(
    val item: AddMemoryTargetSourceSnapshot,
    val message: String,
    val isRetryable: Boolean,
)
