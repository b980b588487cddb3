/*
 * Picks one of two strings by flag and draws it: classId 0 as a DialogTitle, any other classId as
 * a plain Text. A true flag takes the first string of each pair, so AppUpdateDialog's isRequired
 * selects the required title.
 */
package com.bratano.android.features.update

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.bratano.android.R
import com.bratano.android.core.designsystem.DialogTitle
import com.bratano.android.i18n.AndroidAppStrings

/** Merged text lambdas: classId 0 is the update dialog's title, the other the add-memory cover label. */
class AppUpdateDialogTextContent(
    val flag: Boolean,
    val strings: AndroidAppStrings,
    val classId: Byte,
) {
    @Composable
    operator fun invoke() {
        val androidAppStrings = this.strings
        val z = this.flag
        when (classId.toInt()) {
            0 -> DialogTitle(if (z) androidAppStrings.get(R.string.update_required_title) else androidAppStrings.get(R.string.update_available_title))
            else -> Text(if (z) androidAppStrings.get(R.string.add_memory_is_cover) else androidAppStrings.get(R.string.add_memory_set_cover))
        }
    }
}
