/*
 * Closed set of row states: waiting, saving with a stage and optional fraction, saved, or failed
 * with a message.
 */
package com.bratano.android.features.uploads

sealed interface MomentUploadRowStatus {
    data object Waiting : MomentUploadRowStatus

    data class Saving(
        val stage: String,
        val fraction: Float?,
    ) : MomentUploadRowStatus

    data object Saved : MomentUploadRowStatus

    data class Failed(
        val message: String,
    ) : MomentUploadRowStatus
}
