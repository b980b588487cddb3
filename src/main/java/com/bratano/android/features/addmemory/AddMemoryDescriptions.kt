/*
 * Semantics blocks for the add-memory media UI, each written as a class that is a function from
 * SemanticsPropertyReceiver to Unit so it can be passed where a Compose semantics lambda is
 * expected. Each one holds a video flag and a string source, and when invoked it writes localized
 * text chosen by that flag onto the receiver.
 */
package com.bratano.android.features.addmemory

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.stateDescription

import com.bratano.android.R
import com.bratano.android.i18n.AndroidAppStrings

private class AddMemoryDescriptions(
    private val isVideo: Boolean,
    private val strings: AndroidAppStrings,
) : (SemanticsPropertyReceiver) -> Unit {

    /**
     * Sets a fixed content description and picks the state description from the flag: the
     * adding-media string when isVideo is true, the ready string otherwise.
     */
    override fun invoke(p1: SemanticsPropertyReceiver) {
        p1.contentDescription = strings.get(R.string.moment_add_media)
        if (isVideo) {
            p1.stateDescription = strings.get(R.string.moment_adding_media)
        } else {
            p1.stateDescription = strings.get(R.string.common_state_ready)
        }
    }
}

private class AddMemoryPreviewDescription(
    private val isVideo: Boolean,
    private val strings: AndroidAppStrings,
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(p1: SemanticsPropertyReceiver) {
        p1.contentDescription = if (isVideo) {
            strings.get(R.string.add_memory_preview_video)
        } else {
            strings.get(R.string.add_memory_preview_photo)
        }
    }
}

private class AddMemoryRemoveDescription(
    private val isVideo: Boolean,
    private val strings: AndroidAppStrings,
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(p1: SemanticsPropertyReceiver) {
        p1.contentDescription = if (isVideo) {
            strings.get(R.string.add_memory_remove_selected_video)
        } else {
            strings.get(R.string.add_memory_remove_selected_photo)
        }
    }
}
