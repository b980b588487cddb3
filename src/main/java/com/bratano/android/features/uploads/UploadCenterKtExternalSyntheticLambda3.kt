/*
 * Forwards a draft id and file id to queue.changeFile for this snapshot's job. The last argument
 * is false for classId 0 and true for any other id.
 */
package com.bratano.android.features.uploads

class UploadCenterKtExternalSyntheticLambda3(
    val queue: MomentUploadQueue,
    val snapshot: MomentUploadJobSnapshot,
    val classId: Byte,
) : (String, String) -> Unit {

    override fun invoke(draftId: String, fileId: String) {
        when (classId.toInt()) {
            0 -> queue.changeFile(snapshot.id, draftId, fileId, false)
            else -> queue.changeFile(snapshot.id, draftId, fileId, true)
        }
    }
}
