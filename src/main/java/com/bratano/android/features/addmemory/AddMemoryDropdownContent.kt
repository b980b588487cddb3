/*
 * Builds the entries of a per-media dropdown menu inside a ColumnScope: an optional preview entry,
 * one entry per extra option, and an optional remove entry. Every entry closes the menu through
 * the shared menuOpen state, then hands the media's URI, parsed from its string form, to the
 * matching callback.
 */
package com.bratano.android.features.addmemory

import android.net.Uri
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.bratano.android.R
import com.bratano.android.i18n.AndroidAppStrings

private class AddMemoryDropdownContent(
    private val isVideo: Boolean,
    private val menuOpen: MutableState<Boolean>,
    private val media: AddMemorySelectedMedia,
    private val onPreview: (Uri) -> Unit,
    private val canRemove: Boolean,
    private val onRemove: (Uri) -> Unit,
    private val label: String?,
    private val options: List<Pair<String, Int>>,
    private val strings: AndroidAppStrings,
    private val onOption: (String, Uri) -> Unit,
) {

    @Composable
    fun ColumnScope.Content() {
        // The preview entry is only offered when a label is present.
        if (label != null) {
            DropdownMenuItem(
                text = {
                    Text(
                        if (isVideo) strings.get(R.string.add_memory_preview_video)
                        else strings.get(R.string.add_memory_preview_photo)
                    )
                },
                onClick = remember(menuOpen, onPreview, media) {
                    AddMemoryMediaAction(menuOpen, media, onPreview)
                },
                enabled = !isVideo,
            )
        }
        // Each option pairs an action key with a string resource id, and the key is passed back to
        // onOption together with the URI.
        for ((action, labelRes) in options) {
            DropdownMenuItem(
                text = { Text(strings.get(labelRes)) },
                onClick = {
                    menuOpen.value = false
                    onOption(action, Uri.parse(media.uri))
                },
            )
        }
        if (canRemove) {
            DropdownMenuItem(
                text = { Text(strings.get(R.string.add_memory_remove_selected_photo)) },
                onClick = remember(menuOpen, onRemove, media) {
                    AddMemoryMediaAction(menuOpen, media, onRemove)
                },
            )
        }
    }
}
