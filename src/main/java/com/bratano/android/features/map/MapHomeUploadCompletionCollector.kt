/*
 * Each delay clears actionNotice after five or six seconds, but only while it still shows its own
 * message, so a newer notice stays.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.MutableState
import com.bratano.android.R
import com.bratano.android.i18n.AndroidAppStrings

internal suspend fun clearFirstSuccessNotice(
    strings: AndroidAppStrings,
    actionNotice: MutableState<String?>
) {
    kotlinx.coroutines.delay(5_000)
    if (actionNotice.value == strings.get(R.string.map_first_success)) {
        actionNotice.value = null
    }
}

internal suspend fun clearUploadHandoffNotice(
    strings: AndroidAppStrings,
    actionNotice: MutableState<String?>
) {
    kotlinx.coroutines.delay(6_000)
    if (actionNotice.value == strings.get(R.string.map_upload_handoff)) {
        actionNotice.value = null
    }
}
