/*
 * Renders a column body for picking albums that apply to every selected moment at once: a heading
 * with the moment count, one tri-state row per collection, an optional create-album button and a
 * footnote. For each collection, its membership across the selected moments decides whether the
 * row shows checked, indeterminate or unchecked. A tap hands the collection to
 * onCollectionToggled. Every control is disabled while isBusy or isSaving is true.
 */
package com.bratano.android.features.addmemory

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.triStateToggleable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp

import com.bratano.android.R
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.features.map.MapHomeScreenLambda37

/**
 * Holds only the inputs the body reads and keeps no state of its own, so each recomposition
 * rebuilds the rows from the selectedMoments and collections it is given.
 */
class AddMemoryScreenLambda79(
    val strings: AndroidAppStrings,
    val selectedMoments: List<AddMemoryMomentDraft>,
    val collections: ArrayList<FamilyCollection>,
    val showCreateAlbum: Boolean,
    val isBusy: Boolean,
    val isSaving: Boolean,
    val onCreateAlbum: () -> Unit,
    val onCollectionToggled: (FamilyCollection) -> Unit,
) : @Composable (ColumnScope) -> Unit {

    // The shared lambda classes choose their body by the trailing selector argument.
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // The plural resource picks its form from selectedMoments.size, so 1 and 3 moments get
        // different wording. heading() lets accessibility services jump to this text as a section
        // heading.
        Text(
            text = strings.plural(
              R.plurals.add_memory_all_moments_count,
              selectedMoments.size,
            ),
            modifier =
                Modifier.semantics { heading() },
            style = MaterialTheme.typography.titleMedium,
        )
        // An empty collections list produces no rows, leaving only the heading, the optional
        // button and the footnote.
        collections.forEach { collection ->
            val selection = albumSelectionAcrossMoments(collection.id, selectedMoments)
            // ALL maps to a checked box, SOME to the indeterminate dash, and NONE to an empty box.
            // The when covers all three cases, so every collection gets a state.
            val triState =
                when (selection) {
                    AlbumSelectionAcrossMoments.ALL -> ToggleableState.On
                    AlbumSelectionAcrossMoments.SOME -> ToggleableState.Indeterminate
                    AlbumSelectionAcrossMoments.NONE -> ToggleableState.Off
                }
            // The whole row is the tap target and carries the checkbox role and the collection
            // name. remember is keyed on both the callback and the collection, so the click lambda
            // is rebuilt only when one of them changes.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .triStateToggleable(
                            state = triState,
                            enabled = !isBusy && !isSaving,
                            role = Role.Checkbox,
                            onClick = remember(onCollectionToggled, collection) {
                                { onCollectionToggled(collection) }
                            },
                        )
                        .semantics { contentDescription = collection.displayName }
                        .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With onClick set to null and its semantics cleared, the box is purely visual.
                // Taps reach only the row, and screen readers announce each collection once.
                TriStateCheckbox(
                    state = triState,
                    onClick = null,
                    enabled = !isBusy && !isSaving,
                    modifier = Modifier.clearAndSetSemantics { },
                )
                // weight(1f) gives the name all the width left after the checkbox.
                Text(
                    text = collection.displayName,
                    modifier = Modifier.weight(1f),
                )
            }
        }
        // The button uses the same busy and saving gate as the rows, so no new album can be
        // started mid-save.
        if (showCreateAlbum) {
            CreateAlbumButton(
                label = strings.get(R.string.add_memory_create_album_every),
                enabled = !isBusy && !isSaving,
                onClick = onCreateAlbum,
            )
        }
        Text(
            text = strings.get(R.string.add_memory_applies_every),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
