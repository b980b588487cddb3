/*
 * Renders the editor for one moment draft inside the caller's column: a header, an optional media
 * grid, title and note fields, a date picker, a place field and a remove-media button. The
 * composable holds no draft state of its own. Every field edit builds a changed copy of `draft`
 * and hands it to `onDraftChange`, and the shown values only change when the caller passes the
 * updated draft back in. `momentIndex` is zero-based and is shown everywhere as `momentIndex + 1`.
 */
package com.bratano.android.features.addmemory

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.bratano.android.R
import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.PlaceSearchResult
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.ui.MomentDateField

import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

@Composable
internal fun ColumnScope.AddMemoryMomentsContent(
    drafts: List<AddMemoryMomentDraft>,
    strings: AndroidAppStrings,
    momentIndex: Int,
    draft: AddMemoryMomentDraft,
    onCoverSelected: (String, String) -> Unit,
    onMoveMedia: (String, String) -> Unit,
    onRemoveMedia: (String) -> Unit,
    onDraftChange: (AddMemoryMomentDraft) -> Unit,
    searchPlaces: suspend (String, Coordinate?, List<String>) -> List<PlaceSearchResult>,
    searchOwnPlaces: suspend (String, Coordinate?, List<String>) -> List<PlaceSearchResult>,
    searchCollectionIds: List<String>,
    onPlaceClear: (AddMemoryMomentDraft) -> Unit,
    onMediaRemove: (AddMemoryMomentDraft) -> Unit,
    selectedMedia: List<AddMemorySelectedMedia>,
    previewMedia: MutableState<AddMemorySelectedMedia?>,
    repository: AddMemoryRepository,
) {
    // With one draft the header is the plain moment label. Otherwise it shows position and total,
    // so `momentIndex` 1 of 3 drafts gives 2 and 3.
    Text(
        text = if (drafts.size == 1) {
            strings.get(R.string.common_moment)
        } else {
            strings.get(R.string.add_memory_moment_of, momentIndex + 1, drafts.size)
        },
        style = MaterialTheme.typography.titleMedium,
    )
    // Each of the draft's media ids is matched against `selectedMedia` by `uri`. Ids with no match
    // are dropped, and the draft's order is kept.
    val coverChoices =
        draft.mediaItemIds.mapNotNull { mediaItemId -> selectedMedia.firstOrNull { it.uri == mediaItemId } }
    // The media grid only appears when there is something to choose between.
    if (coverChoices.isNotEmpty() && (drafts.size > 1 || coverChoices.size > 1)) {
        // With only one choice there is nothing to pick, so no cover is marked and the grid's
        // cover-selection flag is false.
        val selectedCoverId = if (coverChoices.size > 1) draft.coverMediaItemId else null
        // Every other moment with its 1-based number.
        val otherMoments =
            drafts.mapIndexedNotNull { otherIndex, otherDraft ->
                (otherDraft.id to otherIndex + 1).takeUnless { otherDraft.id == draft.id }
            }
        // Tapping a preview only sets the shared `previewMedia` state. Cover selection is bound to
        // this draft's id before it is passed down.
        MomentMediaGrid(
            coverChoices,
            momentIndex + 1,
            selectedCoverId,
            otherMoments,
            coverChoices.size > 1,
            { media: AddMemorySelectedMedia -> previewMedia.value = media },
            { mediaItemId: String -> onCoverSelected(draft.id, mediaItemId) },
            onMoveMedia,
            onRemoveMedia,
        )
    }
    // Controlled field: typing calls `onDraftChange` with the new title, and the text only appears
    // once the caller feeds the updated draft back.
    OutlinedTextField(
        value = draft.title,
        onValueChange = { onDraftChange(draft.copy(title = it)) },
        modifier = Modifier
            .fillMaxWidth()
            .semantics {
                // The accessibility label carries the 1-based moment number so screen readers can
                // tell several moments' fields apart.
                contentDescription = strings.get(R.string.add_memory_title_a11y, momentIndex + 1)
            },
        placeholder = { Text(text = strings.get(R.string.common_title)) },
        singleLine = true,
    )
    OutlinedTextField(
        value = draft.note,
        onValueChange = { onDraftChange(draft.copy(note = it)) },
        modifier = Modifier
            .fillMaxWidth()
            .semantics {
                contentDescription = strings.get(R.string.add_memory_note_a11y, momentIndex + 1)
            },
        label = { Text(text = strings.get(R.string.common_note)) },
        maxLines = 7,
        minLines = 3,
    )
    // If `occurredAtInput` does not parse, this is null and the date field shows no selection.
    val selectedDate = parseAddMemoryDateTime(draft.occurredAtInput)?.toLocalDate()
    // Today in the moment's time zone, falling back to the device zone when that one is invalid.
    val today =
        Instant.now()
            .atZone(runCatching { ZoneId.of(draft.timezone) }.getOrElse { ZoneId.systemDefault() })
            .toLocalDate()
    // A picked date keeps the draft's existing time of day, falling back to midnight when the
    // input does not parse. For example, 14:30 on one day plus a different picked day gives that
    // day at 14:30.
    MomentDateField(
        selectedDate,
        { date: LocalDate ->
            val time = parseAddMemoryDateTime(draft.occurredAtInput)?.toLocalTime() ?: LocalTime.MIDNIGHT
            // The input is parsed again at pick time, so the time comes from the draft as it
            // stands when the callback runs.
            onDraftChange(draft.copy(occurredAtInput = date.atTime(time).format(ADD_MEMORY_DATE_TIME_FORMAT)))
        },
        today,
        contentDescription = strings.get(R.string.add_memory_moment_date_a11y, momentIndex + 1),
    )
    AddMemoryPlaceField(
        draft,
        momentIndex + 1,
        searchPlaces,
        searchOwnPlaces,
        searchCollectionIds,
        onPlaceClear,
        onDraftChange,
        repository,
    )
    // This tests the raw id list, so the button shows even when none of the ids resolved to
    // selected media and the grid is hidden.
    if (draft.mediaItemIds.isNotEmpty()) {
        TextButton(
            onClick = { onMediaRemove(draft) },
            colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error),
        ) {
            Text(text = strings.get(R.string.add_memory_remove_media))
        }
    }
}
