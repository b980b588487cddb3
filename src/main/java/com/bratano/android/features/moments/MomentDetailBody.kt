/*
 * Builds the scrollable edit form for one moment as a composable object that the caller invokes.
 * The form holds a details panel, a place picker, optional album checkboxes, the media section, an
 * error line and Save and Cancel buttons. Every editable value lives in a MutableState field the
 * caller owns. Each child reads the current value, and its change lambda writes straight back, so
 * recomposition shows each edit and the caller reads the results when saving. showDetails switches
 * the inputs between read-only and editable, while Save and Cancel also need isEditable.
 */
package com.bratano.android.features.moments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.bratano.android.R
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.core.model.MomentDetail
import com.bratano.android.i18n.AndroidAppStrings

import kotlin.Unit
import kotlinx.coroutines.CoroutineScope

class MomentDetailBody(
    private val strings: AndroidAppStrings,
    private val albums: List<FamilyCollection>,
    private val showAlbums: Boolean,
    private val showDetails: Boolean,
    private val titleState: MutableState<String>,
    private val dateState: MutableState<String>,
    private val descriptionState: MutableState<String>,
    private val locationState: MutableState<String>,
    private val placeName: String?,
    private val coroutineScope: CoroutineScope,
    private val placeStateValue: MutableState<String?>,
    private val moment: MomentDetail,
    private val albumIdsState: MutableState<String>,
    private val mediaState: MutableState<String?>,
    private val onPlaceChange: (String?) -> Unit,
    private val privacyState: MutableState<String?>,
    private val selectedAlbumsState: MutableState<List<String>>,
    private val onMediaClick: () -> Unit,
    private val canAddMedia: Boolean,
    private val footerText: String?,
    private val onShowEverywhere: (MomentMediaItem) -> Unit,
    private val isEditable: Boolean,
    private val onRemove: (MomentMediaItem) -> Unit,
    private val selectedMediaId: MutableState<String?>,
    private val errorState: MutableState<String?>,
    private val onSave: () -> Unit,
    private val onCancel: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The 640dp height cap combined with verticalScroll makes a form taller than that scroll
        // inside its bounds instead of growing the surrounding screen or dialog, and sections are
        // spaced 12dp apart.
        Column(
            modifier = Modifier
                .heightIn(max = 640.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            MomentEditSection(
                title = strings.get(R.string.moment_edit_details, *emptyArray<Any>()),
            ) {
                // Each change lambda overwrites its matching state, so the panel stays controlled:
                // it always shows what titleState, dateState, descriptionState and locationState
                // hold, and isEditing follows showDetails.
                MomentDetailPanel(
                    strings = strings,
                    hideTitle = false,
                    title = titleState.value,
                    occurredAt = dateState.value,
                    description = descriptionState.value,
                    location = locationState.value,
                    isEditing = showDetails,
                    onTitleChange = { titleState.value = it },
                    onOccurredAtChange = { dateState.value = it },
                    onDescriptionChange = { descriptionState.value = it },
                    onLocationChange = { locationState.value = it },
                )
            }
            MomentEditSection(
                title = strings[R.string.place_label],
            ) {
                // A clear handler is passed only when the moment already has a placeId, otherwise
                // onPlaceCleared is null. Album ids and media chosen in the picker are written to
                // their two states together in one callback.
                InlinePlacePicker(
                    selectedPlaceName = placeName,
                    enabled = showDetails,
                    strings = strings,
                    coroutineScope = coroutineScope,
                    onPlaceSelected = { placeStateValue.value = it },
                    onPlaceCleared = moment.placeId?.let { { onPlaceChange(null) } },
                    onPrivacySelected = { privacyState.value = it },
                    onAlbumIdsSelected = { albumIds, media ->
                        albumIdsState.value = albumIds
                        mediaState.value = media
                    },
                )
            }
            // Default collections are not offered for selection.
            val visibleAlbums = albums.filterNot { it.isDefault }
            // The whole albums section is left out when albums are hidden or every album is a
            // default one, so an empty header never appears.
            if (showAlbums && visibleAlbums.isNotEmpty()) {
                MomentEditSection(
                    title = strings[R.string.albums_title],
                ) {
                    visibleAlbums.forEach { album ->
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The checked state comes from membership in selectedAlbumsState, and
                            // a null onCheckedChange while showDetails is false makes the box
                            // display-only.
                            Checkbox(
                                checked = album.id in selectedAlbumsState.value,
                                onCheckedChange = if (showDetails) {
                                    { checked ->
                                        selectedAlbumsState.value = if (checked) {
                                            // A check only arrives from an unchecked box whose id
                                            // is not in the list, so with ["a"] checking "b" gives
                                            // ["a", "b"].
                                            selectedAlbumsState.value + album.id
                                        } else {
                                            // List minus removes the first occurrence of the id,
                                            // so with ["a", "b"] unchecking "a" gives ["b"].
                                            selectedAlbumsState.value - album.id
                                        }
                                    }
                                } else {
                                    null
                                },
                            )
                            Text(albumDisplayName(album.title, strings))
                        }
                    }
                }
            }
            MomentEditSection(
                title = strings[R.string.moment_media],
            ) {
                MomentDetailMediaSection(
                    strings = strings,
                    moment = moment,
                    isEditing = showDetails,
                    isEditable = canAddMedia,
                    footerText = footerText,
                    onAddClick = onMediaClick,
                    onShowInAnotherAlbum = albums,
                    onShowEverywhere = onShowEverywhere,
                    onRemove = isEditable,
                    onClear = onRemove,
                    labelRowHeight = selectedMediaId,
                )
            }
            // The error line is shown only while errorState holds a non-null message, and setting
            // it back to null removes the text on the next recomposition.
            errorState.value?.let { error ->
                Text(
                    text = error,
                    color = MaterialTheme.colorScheme.error,
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Save and Cancel share one gate: both stay disabled unless the moment is editable
                // and the form is in detail-editing mode, and their actions are the caller's
                // lambdas.
                TextButton(
                    onClick = onSave,
                    enabled = isEditable && showDetails,
                ) {
                    Text(strings[R.string.detail_edit_save])
                }
                TextButton(
                    onClick = onCancel,
                    enabled = isEditable && showDetails,
                ) {
                    Text(strings[R.string.detail_edit_cancel])
                }
            }
        }
    }
}
