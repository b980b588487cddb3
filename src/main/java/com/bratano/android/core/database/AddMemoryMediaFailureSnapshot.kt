/*
 * Records a failed media source with its message and whether retrying is allowed.
 */
package com.bratano.android.core.database

internal data class AddMemoryMediaFailureSnapshot(
    val item: AddMemoryTargetSourceSnapshot,
    val message: String,
    val isRetryable: Boolean,
)
