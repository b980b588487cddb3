/*
 * Draws the floating card for the place selected on the map. The public card returns early for
 * None and otherwise wraps the private content in a FloatingSurface. The content switches on the
 * selection state: Resolving shows a spinner row, and Selected shows the place details, a close
 * button, and either a save or a remove action. Nothing is kept locally: name edits, save, remove
 * and close all go out through callbacks, and the caller must feed the new name back through the
 * state. Screen-reader announcements go through the politeLiveRegion helper at the end.
 */
package com.bratano.android.features.map

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.bratano.android.R
import com.bratano.android.core.designsystem.FloatingSurface

import java.util.Locale

/**
 * Its parameter order differs from MapPlaceSelectionCard's, and the card calls it with positional
 * arguments, so both lists must be changed together.
 */
@Composable
private fun MapHomeSelectionContent(
    state: MapPlaceSelectionState,
    showSave: Boolean,
    showRemove: Boolean,
    onClose: () -> Unit,
    errorMessage: String?,
    onNameChange: (String) -> Unit,
    onSave: () -> Unit,
    allowSave: Boolean,
    isSaving: Boolean,
    onRemove: () -> Unit,
) {
    when (state) {
        // Nothing is drawn for None.
        MapPlaceSelectionState.None -> Unit
        is MapPlaceSelectionState.Resolving -> {
            // With active = true the spinner and its text merge into one semantics node, so the
            // row is announced politely as a single message.
            Row(
                modifier = Modifier.padding(16.dp).politeLiveRegion(active = true),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp))
                Text(stringResource(R.string.place_resolving))
            }
        }

        is MapPlaceSelectionState.Selected -> {
            val place = state.place
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        // A saved place shows its name as a read-only title. An unsaved one gets a
                        // text field whose value is place.name, so typing shows only once the
                        // caller updates the state from onNameChange. Any non-null errorMessage
                        // marks the field as an error, whatever the message is about.
                        if (place.isSaved) {
                            Text(
                                text = place.name,
                                style = MaterialTheme.typography.titleMedium,
                            )
                        } else {
                            OutlinedTextField(
                                value = place.name,
                                onValueChange = onNameChange,
                                modifier = Modifier.fillMaxWidth(),
                                label = { Text(stringResource(R.string.place_name_label)) },
                                isError = errorMessage != null,
                                singleLine = true,
                            )
                        }
                        // The address line is left out when the place has none.
                        place.address?.let { address ->
                            Text(
                                text = address,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                        // Coordinates are shown to five decimals with Locale.US, so the separator
                        // is always a dot. For example, 48.8566 and 2.3522 become "48.85660,
                        // 2.35220".
                        Text(
                            text = "%.5f, %.5f".format(
                                Locale.US,
                                place.coordinate.latitude,
                                place.coordinate.longitude,
                            ),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        // The status and error lines each get their own unmerged polite live
                        // region, so a change to either text is announced without interrupting
                        // speech.
                        state.statusMessage?.let { status ->
                            Text(
                                text = status,
                                modifier = Modifier.politeLiveRegion(active = false),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                        errorMessage?.let { message ->
                            Text(
                                text = message,
                                modifier = Modifier.politeLiveRegion(active = false),
                                color = MaterialTheme.colorScheme.error,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                    // The close label is read once here and reused as the key below.
                    val closeLabel = stringResource(R.string.map_close_selected_place)
                    // Remembering the semantics lambda keyed on the label keeps the same lambda
                    // across recompositions; a new one is built only when the label string
                    // changes.
                    val closeSemantics: SemanticsPropertyReceiver.() -> Unit = remember(closeLabel) {
                        { contentDescription = closeLabel }
                    }
                    // mergeDescendants = false only sets the content description and does not
                    // merge the button's children into one node.
                    FilledTonalButton(
                        onClick = onClose,
                        modifier = Modifier.semantics(mergeDescendants = false, properties = closeSemantics),
                    ) {
                        // The visible text is the same string as the content description.
                        Text(stringResource(R.string.map_close_selected_place))
                    }
                }
                // Save appears only for an unsaved place when showSave is set. Because of the
                // else-if, save and remove are never shown together.
                if (!place.isSaved && showSave) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The button is enabled only when saving is allowed, no save is running,
                        // and the trimmed name has 1 to 120 characters. "  Home  " trims to "Home"
                        // (4), so it is enabled; "   " trims to empty and a 121-character name is
                        // too long, so both are disabled.
                        FilledTonalButton(
                            onClick = onSave,
                            enabled = allowSave && !isSaving && place.name.trim().isNotEmpty() && place.name.trim().length <= 120,
                        ) {
                            // While saving, a small spinner replaces the label. The button is
                            // already disabled by isSaving, so it cannot be pressed twice.
                            if (isSaving) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(16.dp),
                                    strokeWidth = 2.dp,
                                )
                            } else {
                                Text(stringResource(R.string.place_save_action))
                            }
                        }
                    }
                } else if (showRemove && place.isSaved && place.savedPlaceId != null) {
                    // Remove needs showRemove, a saved place and a non-null savedPlaceId. A saved
                    // place without an id gets no action.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top,
                    ) {
                        FilledTonalButton(
                            onClick = onRemove,
                        ) {
                            // The error colour marks removal as the destructive choice.
                            Text(
                                text = stringResource(R.string.place_remove_action),
                                color = MaterialTheme.colorScheme.error,
                            )
                        }
                    }
                }
            }
        }
    }
}

/** The place chosen on the map (tapped, searched or saved) in a card: name it and save it, or remove a saved one. */
@Composable
fun MapPlaceSelectionCard(
    selection: MapPlaceSelectionState,
    isSaving: Boolean,
    showSave: Boolean,
    allowSave: Boolean,
    showRemove: Boolean,
    errorMessage: String?,
    onNameChange: (String) -> Unit,
    onSave: () -> Unit,
    onRemove: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Returning before FloatingSurface means no empty surface is drawn when nothing is selected.
    if (selection == MapPlaceSelectionState.None) return
    FloatingSurface(modifier = modifier.fillMaxWidth()) {
        // The arguments are positional and follow MapHomeSelectionContent's own order, not this
        // function's.
        MapHomeSelectionContent(
            selection, showSave, showRemove, onClose, errorMessage, onNameChange, onSave, allowSave, isSaving, onRemove,
        )
    }
}

/** Announces changes of this content politely; an [active] (in-progress) row is announced as one. */
private fun Modifier.politeLiveRegion(active: Boolean): Modifier =
    semantics(mergeDescendants = active) { liveRegion = LiveRegionMode.Polite }
