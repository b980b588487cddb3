package com.bratano.android.core.database

data class AddMemoryCreateRequestSnapshot(
    val target: AddMemorySaveTargetSnapshot,
    val requestId: String,
)
