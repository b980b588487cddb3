package com.bratano.android.features.moments

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.bratano.android.R
import com.bratano.android.core.model.MomentDetail
import com.bratano.android.i18n.AndroidAppStrings

import kotlin.Unit

class MomentDetailActions(
    private val titleState: MutableState<String>,
    private val placeState: MutableState<String>,
    private val albumsState: MutableState<String>,
    private val dateState: MutableState<String>,
    private val mediaState: MutableState<String?>,
    private val visibilityState: MutableState<String?>,
    private val descriptionState: MutableState<String>,
    private val moment: MomentDetail,
    private val selectedAlbumState: MutableState<String?>,
    private val strings: AndroidAppStrings,
    private val onSave: (MomentDraft) -> Unit,
    private val canSave: Boolean,
    private val isSaving: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TextButton(
            onClick = {
                onSave(draftFromEditState(
                    title = titleState.value,
                    place = placeState.value,
                    extraAlbums = albumsState.value,
                    actionTakenValue = dateState.value,
                    mediaType = mediaState.value,
                    privacy = visibilityState.value,
                    description = descriptionState.value,
                    moment = moment,
                    selectedAlbum = selectedAlbumState.value,
                    strings = strings,
                ))
            },
            enabled = canSave && !isSaving,
        ) {
            Text(strings[R.string.detail_edit_save])
        }
    }
}
