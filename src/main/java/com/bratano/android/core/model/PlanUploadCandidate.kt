package com.bratano.android.core.model

/** One item checked against the plan limits: size and, when known, duration. */
data class PlanUploadCandidate(
    val name: String,
    val byteCount: Long,
    val isVideo: Boolean,
    val durationMillis: Long?,
)
