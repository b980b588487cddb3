package com.bratano.android.features.addmemory

import com.bratano.android.features.uploads.MomentUploadQueueKt
import com.bratano.android.i18n.AndroidAppStrings

/** The message shown for a failed add-memory or add-media action. */
fun addMemoryErrorMessage(strings: AndroidAppStrings, error: Throwable): String = when (error) {
    is UserFacingAddMemoryError -> strings.get(error.messageRes)
    // A failed require() carries a message written for the user (e.g. noMediaAddedMessage).
    is IllegalArgumentException -> error.message?.takeIf(String::isNotBlank)
        ?: MomentUploadQueueKt.uploadFailureMessage(strings, error)
    else -> MomentUploadQueueKt.uploadFailureMessage(strings, error)
}
