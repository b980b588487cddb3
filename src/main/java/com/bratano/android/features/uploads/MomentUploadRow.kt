/*
 * Bundles one draft's label, status, file list, and file and byte counts.
 */
package com.bratano.android.features.uploads

data class MomentUploadRow(
    val draftId: String,
    val label: String,
    val status: MomentUploadRowStatus,
    val fileCount: Int,
    val byteCount: Long,
    val files: List<MomentUploadFile>,
)
