package com.bratano.android.features.uploads

/** What the upload centre shows of one job. */
data class MomentUploadJobSnapshot(
    val id: String,
    val state: MomentUploadState,
    val attempt: Int,
    val rows: List<MomentUploadRow>,
    val uploadTotal: Int,
    val uploadedItems: Int,
    val stageLabel: String?,
    val duplicateWarning: String?,
    val failureMessage: String?,
    val canRetry: Boolean,
    val appendMomentId: String?,
) {
    /** Finished or failed: nothing more happens without the user. */
    fun isSettled(): Boolean = state == MomentUploadState.FINISHED || state == MomentUploadState.FAILED
}
