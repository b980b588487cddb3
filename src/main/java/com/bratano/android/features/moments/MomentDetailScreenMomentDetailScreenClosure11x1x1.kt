/*
 * Packages one of two suspend jobs as a coroutine body that takes a CoroutineScope, so a caller
 * can launch it directly. The secondary constructor chosen fixes the job for the instance's
 * lifetime. The first constructor runs copyMomentAndNotify and the second runs locateAndDropPin.
 * Both share the screen's state only through the MutableState objects captured when the instance
 * is built.
 */
package com.bratano.android.features.moments

import androidx.compose.runtime.MutableState

import com.bratano.android.features.map.CurrentLocationSource
import com.bratano.android.features.map.CurrentLocationState
import com.bratano.android.features.map.LocationAccess
import com.bratano.android.features.places.MapLocationPickerSource
import com.bratano.android.i18n.AndroidAppStrings

import kotlinx.coroutines.CoroutineScope

/**
 * 协程任务：按所用构造函数执行转抄瞬间，或定位并落图钉。
 */
internal class MomentDetailScreenMomentDetailScreenClosure11x1x1 private constructor(
    private val block: suspend () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The copy variant forwards every argument unchanged, in declaration order, to
     * copyMomentAndNotify.
     */
    constructor(
        repository: MomentDetailRepository,
        strings: AndroidAppStrings,
        onChanged: () -> Unit,
        isMutating: MutableState<Boolean>,
        content: MutableState<MomentDetailContent>,
        copyTargetIds: MutableState<Set<String>>,
        activeMomentId: MutableState<String?>,
        isShowingCopyDialog: MutableState<Boolean>,
        mediaStatus: MutableState<String?>,
        mutationError: MutableState<String?>,
    ) : this({
        copyMomentAndNotify(
            repository,
            strings,
            onChanged,
            isMutating,
            content,
            copyTargetIds,
            activeMomentId,
            isShowingCopyDialog,
            mediaStatus,
            mutationError,
        )
    })

    /**
     * The pin-drop variant also captures a scope of its own, separate from the one later passed to
     * invoke.
     */
    constructor(
        locationSource: CurrentLocationSource,
        accessState: LocationAccess,
        currentLocation: MutableState<CurrentLocationState?>,
        scope: CoroutineScope,
        isMutating: MutableState<Boolean>,
        content: MutableState<MomentDetailContent>,
        selectedCopyTargetIds: MutableState<Set<String>>,
        activeMomentId: MutableState<String?>,
        repository: MapLocationPickerSource,
        isShowingPinDropConfirmation: MutableState<Boolean>,
        mediaStatus: MutableState<String?>,
    ) : this({
        // The order here differs from the parameter list: repository goes right after scope, ahead
        // of isMutating.
        locateAndDropPin(
            locationSource,
            accessState,
            currentLocation,
            scope,
            repository,
            isMutating,
            content,
            selectedCopyTargetIds,
            activeMomentId,
            isShowingPinDropConfirmation,
            mediaStatus,
        )
    })

    /**
     * p1 is ignored, so every invocation re-runs the same captured call against the same state
     * holders.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        block()
    }
}
