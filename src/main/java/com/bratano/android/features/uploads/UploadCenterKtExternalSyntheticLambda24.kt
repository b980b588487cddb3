/*
 * Renders a row label whose text depends on state.value and classId. For 0 it switches between the
 * hide-files text and the given label. Other ids show the opening-map text while state is true.
 * Otherwise they show add-place when label is null, or change-place when it is set.
 */
package com.bratano.android.features.uploads

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.bratano.android.R
import com.bratano.android.i18n.AndroidAppStrings

class UploadCenterKtExternalSyntheticLambda24(
    val strings: AndroidAppStrings,
    val label: String?,
    val state: MutableState<Boolean>,
    val classId: Byte,
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(scope: RowScope) {
        when (classId.toInt()) {
            // label must be non-null whenever state.value is false here, or label!! throws.
            0 -> Text(if (state.value) strings.get(R.string.uploads_hide_files) else label!!)
            else -> Text(
                if (state.value) strings.get(R.string.moment_opening_map)
                else if (label == null) strings.get(R.string.moment_add_place)
                else strings.get(R.string.moment_change_place)
            )
        }
    }
}
