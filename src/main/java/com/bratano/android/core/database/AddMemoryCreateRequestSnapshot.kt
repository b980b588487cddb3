/*
 * Pairs a save target snapshot with a request ID string.
 */
package com.bratano.android.core.database

internal data class AddMemoryCreateRequestSnapshot(
    val target: AddMemorySaveTargetSnapshot,
    val requestId: String,
)
