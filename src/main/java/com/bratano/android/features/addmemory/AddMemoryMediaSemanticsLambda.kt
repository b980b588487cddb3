/*
 * Builds the screen-reader text for one thumbnail from the moment's media total, the item's kind
 * label and its index, and marks the cover through stateDescription.
 */
package com.bratano.android.features.addmemory

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.stateDescription
import com.bratano.android.R
import com.bratano.android.i18n.AndroidAppStrings

internal class AddMemoryMediaSemanticsLambda(
    private val strings: AndroidAppStrings,
    private val total: Int,
    private val kindLabel: String,
    private val itemIndex: Int,
    private val isCover: Boolean,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // The index is made 1-based: itemIndex 2 with total 5 passes 5, kindLabel and 3 to the
        // format string.
        semantics.contentDescription =
            strings.get(R.string.add_memory_moment_media_a11y, total, kindLabel, itemIndex + 1)
        // Items that are not the cover get no stateDescription at all.
        if (isCover) {
            semantics.stateDescription = strings.get(R.string.add_memory_cover)
        }
    }
}
