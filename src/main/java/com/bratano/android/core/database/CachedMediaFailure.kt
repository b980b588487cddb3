/*
 * Serializable record of one media item that failed, with its message and whether it may be
 * retried.
 */
package com.bratano.android.core.database

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In JSON, isRetryable is written as is_retryable; the other fields keep their Kotlin names.
 */
@Serializable
data class CachedMediaFailure(
    val item: CachedTargetSource,
    val message: String,
    @SerialName("is_retryable")
    val isRetryable: Boolean,
)
