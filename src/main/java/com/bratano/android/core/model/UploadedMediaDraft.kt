/*
 * Records one uploaded file: a required original storage key, optional thumbnail and playback
 * keys, type, size and dimensions.
 */
package com.bratano.android.core.model

data class UploadedMediaDraft(
    val id: String,
    val storageKeyOriginal: String,
    val storageKeyThumb: String?,
    val storageKeyPlayback: String?,
    val mimeType: String,
    val mediaType: UploadedMediaType,
    val width: Int?,
    val height: Int?,
    val fileSizeBytes: Long?,
    val sha256: String?,
)
