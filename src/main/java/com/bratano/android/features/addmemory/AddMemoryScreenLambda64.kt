/*
 * Lays out a column body for the add-memory screen: an upload progress indicator, the grid of
 * chosen media, a full-width save button, then caller-supplied content. Every input comes in
 * through the constructor, so the only value held across recompositions is the remembered toggle
 * handler bound to selectedState.
 */
package com.bratano.android.features.addmemory

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DateInputLambda4
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.bratano.android.i18n.AndroidAppStrings

class AddMemoryScreenLambda64(
    private val uploading: Boolean,
    private val showProgress: Boolean,
    private val mediaItems: List<CreateMomentMediaItem>,
    private val onMediaClick: (String) -> Unit,
    private val onSaveClick: () -> Unit,
    private val saveEnabled: Boolean,
    private val content: @Composable () -> Unit,
    private val selectedState: androidx.compose.runtime.MutableState<String?>,
    private val strings: AndroidAppStrings
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // The progress indicator appears only while uploading; showProgress is passed through as
        // its progress flag.
        if (uploading) {
            AddMemoryMediaProgress(progress = showProgress)
        }
        // deletable is the inverse of uploading, so items cannot be removed during an upload;
        // remember keeps one toggle handler across recompositions instead of building a new one
        // each pass.
        SelectedMediaGrid(
            items = mediaItems,
            deletable = !uploading,
            onToggleSelect = remember { DateInputLambda4(selectedState, 10.toByte()) },
            onDelete = onMediaClick
        )
        // The button is enabled only when saveEnabled is true, and its label comes from
        // AddMemoryScreenLambda25 with selector 1.
        OutlinedButton(
            onClick = onSaveClick,
            enabled = saveEnabled,
            modifier = Modifier.fillMaxWidth(),
            content = AddMemoryScreenLambda25(strings, 1.toByte())
        )
        // Caller content is drawn last, below the save button.
        content()
    }
}
