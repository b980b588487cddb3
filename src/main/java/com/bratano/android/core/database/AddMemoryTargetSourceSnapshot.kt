/*
 * Links one save target to a single source id string.
 */
package com.bratano.android.core.database

internal data class AddMemoryTargetSourceSnapshot(
    val target: AddMemorySaveTargetSnapshot,
    val sourceId: String,
)
