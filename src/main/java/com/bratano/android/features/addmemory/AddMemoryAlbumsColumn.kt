/*
 * Renders the album-picking section for one moment draft: a heading, a checkbox row per album, an
 * optional create-album button, a hint when nothing is picked, a line naming selected albums owned
 * by others, and suggestions to merge into matching existing moments. It keeps no state of its
 * own. Selection comes from the draft and the suggestion map, and every user action goes to the
 * onToggleAlbum, onCreateAlbum or onSuggestionSelected callback, so the shown choices only change
 * once the caller passes in an updated draft. Every interactive control is disabled while isSaving
 * or isBusy is true.
 */
package com.bratano.android.features.addmemory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.bratano.android.R
import com.bratano.android.core.designsystem.EmptyState
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.core.model.MomentMergeCandidate
import com.bratano.android.i18n.AndroidAppStrings

class AddMemoryAlbumsColumn(
    private val moments: List<AddMemoryMomentDraft>,
    private val strings: AndroidAppStrings,
    private val momentIndex: Int,
    private val albums: ArrayList<FamilyCollection>,
    private val canCreateAlbum: Boolean,
    private val isSaving: Boolean,
    private val isBusy: Boolean,
    private val onCreateAlbum: (String) -> Unit,
    private val draft: AddMemoryMomentDraft,
    private val allAlbums: List<FamilyCollection>,
    private val isCheckingExisting: Boolean,
    private val importSuggestions: Map<String, List<AddMemoryImportSuggestion>>,
    private val onToggleAlbum: (AddMemoryMomentDraft, FamilyCollection) -> Unit,
    private val onSuggestionSelected: (
        AddMemoryMomentDraft,
        AddMemoryImportSuggestion,
        MomentMergeCandidate?
    ) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: ColumnScope
    ) {
        // A single-moment flow gets a general title; otherwise the moment is numbered from one, so
        // momentIndex 0 shows as moment 1.
        Text(
            text = if (moments.size == 1) {
                strings.get(R.string.add_memory_choose_albums)
            } else {
                strings.get(R.string.add_memory_moment_albums, momentIndex + 1)
            },
            style = MaterialTheme.typography.titleMedium
        )
        // With no albums the empty state replaces the rows, but the create button below can still
        // appear.
        if (albums.isEmpty()) {
            EmptyState(
                title = strings.get(R.string.add_memory_no_albums),
                message = strings.get(R.string.add_memory_always_all_moments)
            )
        } else {
            albums.forEach { album ->
                val checked = draft.selectedAlbumIds.contains(album.id)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .toggleable(
                            value = checked,
                            enabled = !isSaving && !isBusy,
                            role = Role.Checkbox,
                            onValueChange = { onToggleAlbum(draft, album) }
                        )
                        .semantics(
                            mergeDescendants = false,
                            properties = { contentDescription = album.displayName }
                        )
                        .padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The row carries the toggle semantics, so the checkbox itself is hidden from accessibility.
                    Checkbox(
                        checked = checked,
                        onCheckedChange = null,
                        modifier = Modifier.clearAndSetSemantics { },
                        enabled = !isSaving && !isBusy
                    )
                    // The weight takes the width left after the checkbox, so a long name wraps
                    // instead of pushing past the row.
                    Text(
                        text = album.displayName,
                        modifier = Modifier.weight(1.0f, true)
                    )
                }
            }
        }
        if (canCreateAlbum) {
            CreateAlbumButton(
                label = strings.get(R.string.add_memory_create_album_for_moment, momentIndex + 1),
                enabled = !isSaving && !isBusy,
                onClick = remember(onCreateAlbum, draft) { CreateAlbumAction(onCreateAlbum, draft) }
            )
        }
        // Shown only when albums exist and none of their ids is selected; with an empty list the
        // empty state already explains this.
        if (albums.isNotEmpty() && !albums.any { it.id in draft.selectedAlbumIds }) {
            Text(
                text = strings.get(R.string.add_memory_saved_all_moments_only),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
        val collectionIds = draft.selectedAlbumIds
        val momentId = draft.id
        // Selected albums owned by someone else widen who can see the moment.
        val otherAlbums = allAlbums.filter { !it.isOwnedByCurrentUser && collectionIds.contains(it.id) }
        val momentAlbumLabel = otherAlbums.map { "\u201c${it.name}\u201d" }
        val sharedAudienceText = if (momentAlbumLabel.isEmpty()) {
            null
        } else {
            strings.get(
                R.string.add_memory_shared_audience,
                when (momentAlbumLabel.size) {
                    1 -> momentAlbumLabel.single()
                    2 -> strings.get(R.string.add_memory_list_two, momentAlbumLabel[0], momentAlbumLabel[1])
                    else -> strings.get(
                        R.string.add_memory_list_many,
                        momentAlbumLabel.dropLast(1).joinToString(strings.get(R.string.list_separator)),
                        momentAlbumLabel.last()
                    )
                }
            )
        }
        if (sharedAudienceText != null) {
            // The visible label has a symbol in front, but the content description below uses only
            // the plain text, so screen readers skip the symbol.
            val sharedAudienceLabel = "\uD83D\uDC65 $sharedAudienceText"
            Text(
                text = sharedAudienceLabel,
                modifier = Modifier.semantics(
                    mergeDescendants = false,
                    properties = { contentDescription = sharedAudienceText }
                ),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // The notice appears only while a check is running and the draft has media items; a draft
        // with no media never shows it.
        if (isCheckingExisting && draft.mediaItemIds.isNotEmpty()) {
            Text(
                text = strings.get(R.string.add_memory_checking_existing)
            )
        }
        // Suggestions are keyed by the draft's id; a missing key yields an empty list and renders
        // nothing.
        importSuggestions[momentId].orEmpty().forEach { suggestion ->
            val selectedId = draft.appendMomentIdsByFamily[suggestion.familyId]
            Text(
                text = if ((importSuggestions[momentId].orEmpty().size > 1)) {
                    strings.get(R.string.add_memory_same_outing_in, suggestion.albumLabel)
                } else {
                    strings.get(R.string.add_memory_same_outing)
                },
                fontWeight = FontWeight.SemiBold
            )
            if (selectedId != null) {
                // If the stored id matches none of the candidates, the text falls back to the
                // generic moment word.
                val selectedCandidate = suggestion.matches.firstOrNull { it.id == selectedId }
                Text(
                    text = strings.get(
                        R.string.add_memory_added_to,
                        selectedCandidate?.title ?: strings.get(R.string.common_moment)
                    ),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
                TextButton(
                    onClick = { onSuggestionSelected(draft, suggestion, null) },
                    enabled = !isSaving && !isBusy
                ) {
                    Text(strings.get(R.string.common_undo))
                }
            } else {
                // Before any choice, every candidate gets its own full-width button, and each
                // button passes that candidate to the callback.
                suggestion.matches.forEach { matchingMoment ->
                    FilledTonalButton(
                        onClick = { onSuggestionSelected(draft, suggestion, matchingMoment) },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !isSaving && !isBusy
                    ) {
                        Text(matchingMoment.title ?: strings.get(R.string.common_moment))
                    }
                }
                Text(
                    text = strings.get(R.string.add_memory_already_have),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
