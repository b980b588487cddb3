/*
 * Holds an immutable progress snapshot: a phase, completed and total item counts, and optional
 * current-item details that default to null when omitted.
 */
package com.bratano.android.features.addmemory

data class AddMemorySaveProgress(
    val phase: AddMemorySavePhase,
    val completedItems: Int,
    val totalItems: Int,
    val currentItemIndex: Int? = null,
    val currentItemId: String? = null,
    val currentItemName: String? = null,
    val draftId: String? = null,
    val currentItemBytesSent: Long? = null,
    val currentItemBytesTotal: Long? = null
)
