/*
 * A no-argument function object whose action is chosen by classId over three untyped slots. Branch
 * 0 puts both the state machine and the observed root state into CHECKING_SESSION and bumps a
 * counter. Branch 1 shares an invite link's URL as text. Branch 2 takes a failed upload off the
 * MomentUploadQueue, enqueues it again and clears the failed-record state.
 */
package com.bratano.android.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.bratano.android.core.model.CreatedAlbumInviteLink
import com.bratano.android.features.sharing.shareText
import com.bratano.android.features.uploads.MomentUploadQueue
import com.bratano.android.features.uploads.MomentUploadState
import kotlinx.coroutines.launch
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake

internal class BrataNoAppLambda8(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val classId: Byte,
) : () -> Any? {
    /**
     * The failed-record state goes into the second slot and the upload id into the third, which is
     * the order branch 2 reads them in.
     */
    constructor(
        queue: MomentUploadQueue,
        uploadId: String,
        failedRecord: MutableState<*>,
    ) : this(queue, failedRecord, uploadId, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> run {
            val machine = first as RootStateMachine
            val rootState = second as MutableState<RootUiState>
            val xUnauthorizedRevalidated = third as MutableIntState
            machine.state = RootUiState.CHECKING_SESSION
            rootState.value = RootUiState.CHECKING_SESSION
            // The counter always changes, for example 3 becomes 4, so anything reading it sees a
            // new value even when the state was already CHECKING_SESSION.
            xUnauthorizedRevalidated.intValue += 1
        }
        1 -> run {
            shareText(
                first as Context,
                second as String,
                (third as CreatedAlbumInviteLink).url,
            )
            Unit
        }
        2 -> run {
            val queue = first as MomentUploadQueue
            val uploadId = third as String
            val failedRecord = second as MutableState<Any?>
            // Only a failed upload is taken off the queue and retried.
            val record = synchronized(queue.lock) {
                val found = queue.records.firstOrNull { currentRecord ->
                    currentRecord.manifest.id == uploadId
                }
                // A missing id, or a record in any state other than FAILED, yields null and leaves
                // the queue unchanged.
                if (found == null || found.state != MomentUploadState.FAILED) {
                    null
                } else {
                    queue.records.remove(found)
                    queue.publishLocked()
                    found
                }
            }
            if (record != null) {
                // Enqueueing runs in the queue's scope, outside the lock, reusing the removed
                // record's input and manifest.
                queue.scope.launch { queue.enqueue(record.input, record.manifest) }
            }
            // Cleared in every case, including when no failed record matched.
            failedRecord.value = null
        }
        // OkHttp's certificate-pinner check, merged here by the shrinker: a library internal the app never runs.
        else -> Unit
    }
}
