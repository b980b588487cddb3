package com.bratano.android.features.addmemory

/**
 * Per-item progress reported while media uploads run.
 *
 * [currentItemBytesSent]/[currentItemBytesTotal] describe byte progress of the item currently
 * uploading and may be null.
 */
data class MediaUploadProgress(
    val completedItems: Int,
    val totalItems: Int,
    val currentItemIndex: Int?,
    val currentItemName: String?,
    val currentItemBytesSent: Long? = null,
    val currentItemBytesTotal: Long? = null,
)
/**
 * The index and name in each update may be null, so handlers must allow for no current item.
 */
typealias MediaUploadProgressHandler = (MediaUploadProgress) -> Unit
