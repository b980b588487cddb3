package com.bratano.android.features.uploads

/** One file of a moment row in the upload centre. */
data class MomentUploadFile(
    val sourceId: String,
    val displayName: String,
    val byteCount: Long,
    val status: MomentUploadFileStatus,
)
