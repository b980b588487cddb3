/*
 * The upload chip's four states, each mapped by title to its text through AndroidAppStrings:
 * Working shows its own detail, WaitingForNetwork a fixed string, and Failed and Finished a plural
 * of their moment count.
 */
package com.bratano.android.features.uploads

import com.bratano.android.R
import com.bratano.android.i18n.AndroidAppStrings

sealed interface UploadChipState {

    fun title(androidAppStrings: AndroidAppStrings): String = when (this) {
        is Working -> detail
        WaitingForNetwork -> androidAppStrings.get(R.string.uploads_waiting_for_network)
        is Failed -> androidAppStrings.plural(R.plurals.uploads_moments_need_you, momentCount)
        is Finished -> if (momentCount == 0) {
            // A Finished count of zero takes the plain saved string instead of the plural.
            androidAppStrings.get(R.string.uploads_saved)
        } else {
            androidAppStrings.plural(R.plurals.uploads_moments_saved, momentCount)
        }
    }

    data class Working(val detail: String) : UploadChipState

    data object WaitingForNetwork : UploadChipState

    data class Failed(val momentCount: Int) : UploadChipState

    data class Finished(val momentCount: Int) : UploadChipState
}
