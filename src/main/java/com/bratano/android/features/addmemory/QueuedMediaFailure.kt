/*
 * Describes one draft's failure: its source id, message, and whether it is retryable.
 */
package com.bratano.android.features.addmemory

data class QueuedMediaFailure(
    val draftId: String,
    val sourceId: String,
    val message: String,
    val isRetryable: Boolean
)
