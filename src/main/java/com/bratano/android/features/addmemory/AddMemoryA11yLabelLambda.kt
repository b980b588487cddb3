/*
 * Sets a screen-reader content description on a semantics node, choosing one of four string
 * resources by classId and formatting it with position.
 */
package com.bratano.android.features.addmemory

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.bratano.android.R
import com.bratano.android.i18n.AndroidAppStrings

internal class AddMemoryA11yLabelLambda(
    private val strings: AndroidAppStrings,
    private val position: Int,
    private val classId: Byte,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        when (classId.toInt()) {
            // ClassIds 0 and 1 pass position + 1, so position 0 reads as 1; classId 2 and any
            // other value pass position unchanged.
            0 -> semantics.contentDescription = strings.get(R.string.add_memory_moment_title_a11y, position + 1)
            1 -> semantics.contentDescription = strings.get(R.string.add_memory_moment_note_a11y, position + 1)
            2 -> semantics.contentDescription = strings.get(R.string.add_memory_moment_place_a11y, position)
            else -> semantics.contentDescription = strings.get(R.string.add_memory_find_on_map_a11y, position)
        }
    }
}
