/*
 * Per-file state shown in the upload centre's file list; only Failed carries data, and its message
 * replaces the status label.
 */
package com.bratano.android.features.uploads

sealed interface MomentUploadFileStatus {
    data object Waiting : MomentUploadFileStatus

    data object Uploading : MomentUploadFileStatus

    data object Uploaded : MomentUploadFileStatus

    data object Skipped : MomentUploadFileStatus

    /** [changeable]: the file may be retried or skipped. */
    data class Failed(
        val message: String,
        val changeable: Boolean,
    ) : MomentUploadFileStatus
}
