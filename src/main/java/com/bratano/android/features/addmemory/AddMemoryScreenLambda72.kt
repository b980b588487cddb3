/*
 * Supplies label content for buttons that lay out in a row. classId picks an idle label, and
 * loading swaps it for busy wording or a spinner.
 */
package com.bratano.android.features.addmemory

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.bratano.android.R
import com.bratano.android.i18n.AndroidAppStrings

// classId picks which of the merged button labels is shown
class AddMemoryScreenLambda72(
    private val loading: Boolean,
    private val strings: AndroidAppStrings,
    private val classId: Byte
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        when (classId.toInt()) {
            // Case 0 is the only case that shows an indicator, an 18 dp spinner with a 2 dp
            // stroke, instead of text while loading.
            0 -> {
                if (loading) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                } else {
                    Text(strings.get(R.string.common_create))
                }
            }
            // Each text case pairs an idle label with its busy wording. For example, classId 2
            // with loading true shows common_preparing. Any id outside 0 to 4, negative ones
            // included, falls through to the merge labels.
            1 -> Text(if (loading) strings.get(R.string.common_saving) else strings.get(R.string.moment_save_to_gallery))
            2 -> Text(if (loading) strings.get(R.string.common_preparing) else strings.get(R.string.moment_share_originals))
            // Cases 3 and 4 produce the same pair of strings.
            3 -> Text(if (loading) strings.get(R.string.common_saving) else strings.get(R.string.common_save))
            4 -> Text(if (loading) strings.get(R.string.common_saving) else strings.get(R.string.common_save))
            else -> Text(if (loading) strings.get(R.string.moment_merging) else strings.get(R.string.moment_merge))
        }
    }
}
