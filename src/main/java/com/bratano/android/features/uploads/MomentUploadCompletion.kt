/*
 * Result of a finished upload job, matched to a job by jobId.
 */
package com.bratano.android.features.uploads

data class MomentUploadCompletion(
    val jobId: String,
    val newMomentCount: Int,
    val appendMomentId: String?,
    val duplicateWarning: String?,
    val completedAtEpochMillis: Long,
)
