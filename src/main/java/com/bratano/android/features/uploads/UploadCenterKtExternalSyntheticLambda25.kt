/*
 * Calls the given action with the row's draftId and the file's sourceId. Both classId branches
 * make the same call.
 */
package com.bratano.android.features.uploads

class UploadCenterKtExternalSyntheticLambda25(
    val action: (String, String) -> Unit,
    val row: MomentUploadRow,
    val file: MomentUploadFile,
    val classId: Byte,
) : () -> Unit {

    override fun invoke() {
        when (classId.toInt()) {
            0 -> action(row.draftId, file.sourceId)
            else -> action(row.draftId, file.sourceId)
        }
    }
}
