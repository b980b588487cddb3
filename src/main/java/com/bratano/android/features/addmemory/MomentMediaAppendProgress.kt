/*
 * Holds the phase and item counts for appending media to a moment.
 */
package com.bratano.android.features.addmemory

data class MomentMediaAppendProgress(
    val phase: MomentMediaAppendPhase,
    val completedItems: Int,
    val totalItems: Int,
    val currentItemName: String? = null,
)
