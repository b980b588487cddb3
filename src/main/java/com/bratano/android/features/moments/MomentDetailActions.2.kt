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
    val state = locateCurrentPosition(locationSource, accessState)
    setCurrentLocation.value = state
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
    setIsMutating.value = true
    try {
        val copiedContent = repository.copyMoment(
            setContent.value,
            selectedCopyTargetIds.value.toList(),
        )
        setContent.value = copiedContent
        setActiveMomentId.value = copiedContent.momentId
        setIsShowingCopyDialog.value = false
        setMediaStatus.value = strings.get(R.string.moment_copy_saved)
        onChanged()
    } catch (error: Exception) {
        setIsShowingCopyDialog.value = false
        setMutationError.value = error.message ?: strings.get(R.string.moment_copy_failed)
    } finally {
        setIsMutating.value = false
    }
}
