/*
 * Renders one button label inside a row, picking its string resource by the classId byte given at
 * construction. Each branch is a single Text whose content comes from strings.get.
 */
package com.bratano.android.features.uploads

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.bratano.android.R
import com.bratano.android.i18n.AndroidAppStrings

// Button labels shared by the upload center dialogs, selected by classId.
class UploadCenterKtExternalSyntheticLambda1(
    val strings: AndroidAppStrings,
    val classId: Byte,
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(scope: RowScope) {
        // Ids 0 to 19 each have a fixed label, and some share one: 5 to 8 and 11 all show cancel,
        // and 1 and 12 both show close. Any other value, including a negative byte, falls to the
        // discard label, so classId 23 shows the same text as 16.
        when (classId.toInt()) {
            0 -> Text(strings.get(R.string.common_done))
            1 -> Text(strings.get(R.string.common_close))
            // Only the remove label is tinted, taking the error color from the current
            // MaterialTheme color scheme.
            2 -> Text(strings.get(R.string.common_remove), color = MaterialTheme.colorScheme.error)
            3 -> Text(strings.get(R.string.common_try_again))
            4 -> Text(strings.get(R.string.common_ok))
            5 -> Text(strings.get(R.string.common_cancel))
            6 -> Text(strings.get(R.string.common_cancel))
            7 -> Text(strings.get(R.string.common_cancel))
            8 -> Text(strings.get(R.string.common_cancel))
            9 -> Text(strings.get(R.string.moment_save_copy))
            10 -> Text(strings.get(R.string.common_edit))
            11 -> Text(strings.get(R.string.common_cancel))
            12 -> Text(strings.get(R.string.common_close))
            13 -> Text(strings.get(R.string.update_download))
            14 -> Text(strings.get(R.string.map_not_now))
            15 -> Text(strings.get(R.string.uploads_keep_it))
            16 -> Text(strings.get(R.string.uploads_discard))
            17 -> Text(strings.get(R.string.uploads_dismiss))
            18 -> Text(strings.get(R.string.uploads_stop))
            19 -> Text(strings.get(R.string.uploads_retry))
            else -> Text(strings.get(R.string.uploads_discard))
        }
    }
}
