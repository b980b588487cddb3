package com.bratano.android.features.moments

import androidx.compose.runtime.MutableState

import com.bratano.android.R
import com.bratano.android.features.map.CurrentLocationSource
import com.bratano.android.features.map.CurrentLocationState
import com.bratano.android.features.map.LocationAccess
import com.bratano.android.features.map.getCameraTarget
import com.bratano.android.features.map.locateCurrentPosition
import com.bratano.android.features.places.MapLocationPickerSource
import com.bratano.android.features.places.dropPin
import com.bratano.android.i18n.AndroidAppStrings

import kotlinx.coroutines.CoroutineScope

/**
 * 定位当前位置并记录；只有拿到镜头目标时才落下图钉。
 */
internal suspend fun locateAndDropPin(
    locationSource: CurrentLocationSource,
    accessState: LocationAccess,
    setCurrentLocation: MutableState<CurrentLocationState?>,
    scope: CoroutineScope,
    repository: MapLocationPickerSource,
    setIsMutating: MutableState<Boolean>,
    setContent: MutableState<MomentDetailContent>,
    setSelectedCopyTargetIds: MutableState<Set<String>>,
    setActiveMomentId: MutableState<String?>,
    setIsShowingPinDropConfirmation: MutableState<Boolean>,
    setMediaStatus: MutableState<String?>,
) {
    // The location state is stored before the camera-target check, so the UI shows the latest
    // result even when no pin is dropped.
    val state = locateCurrentPosition(locationSource, accessState)
    setCurrentLocation.value = state
    // With no camera target for this state, the function returns here and no pin is dropped.
    val target = getCameraTarget(state) ?: return
    dropPin(
        scope,
        setIsMutating,
        setContent,
        setSelectedCopyTargetIds,
        setActiveMomentId,
        repository,
        setIsShowingPinDropConfirmation,
        setMediaStatus,
        target
    )
}

/**
 * Copies the current moment to the selected targets. On success the copy becomes the shown
 * content, its id becomes the active moment, and onChanged runs. On failure the dialog closes and
 * an error message is set. In both cases the mutating flag ends cleared.
 */
internal suspend fun copyMomentAndNotify(
    repository: MomentDetailRepository,
    strings: AndroidAppStrings,
    onChanged: () -> Unit,
    setIsMutating: MutableState<Boolean>,
    setContent: MutableState<MomentDetailContent>,
    selectedCopyTargetIds: MutableState<Set<String>>,
    setActiveMomentId: MutableState<String?>,
    setIsShowingCopyDialog: MutableState<Boolean>,
    setMediaStatus: MutableState<String?>,
    setMutationError: MutableState<String?>,
) {
    // Raised before the repository call and cleared in finally, so it never stays true after a
    // success or a thrown exception.
    setIsMutating.value = true
    try {
        val copiedContent = repository.copyMoment(
            setContent.value,
            selectedCopyTargetIds.value.toList(),
        )
        setContent.value = copiedContent
        // Later actions now target the copy, not the moment it came from.
        setActiveMomentId.value = copiedContent.momentId
        setIsShowingCopyDialog.value = false
        setMediaStatus.value = strings.get(R.string.moment_copy_saved)
        // Runs last, and only when the copy succeeded.
        onChanged()
    } catch (error: Exception) {
        setIsShowingCopyDialog.value = false
        // An exception with a null message falls back to the localized copy-failed text.
        setMutationError.value = error.message ?: strings.get(R.string.moment_copy_failed)
    } finally {
        setIsMutating.value = false
    }
}

/* Left out: the edit section's save button as R8 left it. It calls MomentDraft and draftFromEditState, which nothing
   in the program defines, and nothing constructs it; MomentEditSection's Save does this job.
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
*/
