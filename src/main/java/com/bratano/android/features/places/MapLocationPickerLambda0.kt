/*
 * Adapts two UI callbacks into one function object of type (Any?) -> Any?. Each public constructor
 * packs its typed arguments into shared untyped slots and fixes a branch id, and invoke casts
 * those slots back according to that id. The location branch turns a permission-result map into a
 * LocationAccess level, then either records denial in state or passes every captured map state to
 * locate. The media branch finds the moment's family from its collections and, only when every
 * input is present, launches a coroutine that gets the picked URIs and the captured dependencies.
 */
package com.bratano.android.features.places

import android.Manifest
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.addmemory.AndroidSelectedMediaAccess
import com.bratano.android.features.map.CurrentLocationSource
import com.bratano.android.features.map.CurrentLocationState
import com.bratano.android.features.map.LocationAccess
import com.bratano.android.features.moments.MomentDetailContent
import com.bratano.android.features.moments.MomentDetailRepository
import com.bratano.android.features.moments.MomentDetailScreenMomentDetailScreenMediaPickerClosure1x1x1
import com.bratano.android.features.uploads.MomentUploadQueue
import com.bratano.android.i18n.AndroidAppStrings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// classId selects the callback: 0 handles the location permission result, 1 handles picked media.
class MapLocationPickerLambda0 private constructor(
    private val classId: Byte,
    private val state: MutableState<*>,
    private val state1: MutableState<*>,
    private val scope: CoroutineScope,
    private val source: Any?,
    private val state2: MutableState<*>,
    private val state3: MutableState<*>,
    private val state4: Any?,
    private val state5: Any?,
    private val source1: Any?,
    private val state6: Any?,
    private val state7: Any?,
) : (Any?) -> Any? {
    /**
     * In the location variant the slots keep their names, so branch 0 reads each argument back
     * from the same position.
     */
    constructor(
        state: MutableState<CurrentLocationState>,
        state1: MutableState<Boolean>,
        scope: CoroutineScope,
        source: CurrentLocationSource,
        state2: MutableState<Boolean>,
        state3: MutableState<Boolean>,
        state4: MutableState<Boolean>,
        state5: MutableState<Boolean>,
        source1: MapLocationPickerSource,
        state6: MutableState<*>,
        state7: MutableState<Boolean>,
    ) : this(0, state, state1, scope, source, state2, state3, state4, state5, source1, state6, state7)

    /**
     * In the media variant the slot names do not match their contents: strings lands in state5,
     * the detail repository in source, the auth callback in source1, the queue in state6 and the
     * media access in state7. The casts in the media branch must follow this exact mapping.
     */
    constructor(
        repository: AddMemoryRepository?,
        scope: CoroutineScope,
        state: MutableState<MomentDetailContent>,
        strings: AndroidAppStrings,
        queue: MomentUploadQueue,
        access: AndroidSelectedMediaAccess,
        repository1: MomentDetailRepository,
        function: () -> Unit,
        state1: MutableState<Boolean>,
        state2: MutableState<String?>,
        state3: MutableState<String?>,
    ) : this(1, state, state1, scope, repository1, state2, state3, repository, strings, function, queue, access)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            // Only the first constructor produces 0, and any other id, including 1, falls to the
            // media branch.
            0.toByte() -> {
                val permissions = p1 as Map<String, Boolean>
                // A permission missing from the map yields null, which is not equal to true, so it
                // counts as not granted.
                val fine = permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true
                val coarse = permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true
                // Fine is tested first, so when both are granted the result is PRECISE.
                // {FINE=false, COARSE=true} gives APPROXIMATE, and two false entries give NONE.
                val grantedAccess = when {
                    fine -> LocationAccess.PRECISE
                    coarse -> LocationAccess.APPROXIMATE
                    else -> LocationAccess.NONE
                }
                // On denial a new PermissionDenied state is stored, the flag in state1 is set to
                // true, and locate is not called.
                if (grantedAccess == LocationAccess.NONE) {
                    (state as MutableState<CurrentLocationState>).value = CurrentLocationState.PermissionDenied()
                    (state1 as MutableState<Boolean>).value = true
                } else {
                    // The level computed from this result goes in as accessOverride, together with
                    // every captured map state.
                    locate(
                        scope = scope,
                        state = state as MutableState<CurrentLocationState>,
                        source = source as CurrentLocationSource,
                        aroundMeLoaded = state2 as MutableState<Boolean>,
                        cameraSyncedWithState = state3 as MutableState<Boolean>,
                        placesRefreshEnabled = state4 as MutableState<Boolean>,
                        locationRefreshEnabled = state5 as MutableState<Boolean>,
                        locationPickerSource = source1 as MapLocationPickerSource,
                        cameraPositionState = state6 as MutableState<*>,
                        mapReady = state7 as MutableState<Boolean>,
                        accessOverride = grantedAccess,
                    )
                }
            }
            else -> {
                val uris = p1 as List<Uri>
                val addMemoryRepository = state4 as AddMemoryRepository?
                val strings = state5 as AndroidAppStrings
                val uploadQueue = state6 as MomentUploadQueue
                val mediaAccess = state7 as AndroidSelectedMediaAccess
                val detailRepository = source as MomentDetailRepository
                val onAuthRequired = source1 as () -> Unit
                val detailState = state as MutableState<MomentDetailContent>
                // Both values are read once from the current snapshot, so later changes to
                // detailState are not seen by this call.
                val momentDetail = detailState.value.detail
                val collections = detailState.value.collections
                // The family id comes from the first loaded collection whose id appears in the
                // moment's collectionIds. With collectionIds [b, c] and collections [a, b, c],
                // collection b supplies it. A missing collections object, a null moment or no
                // match gives null.
                val familyId = collections
                    ?.collections
                    ?.firstOrNull { collection ->
                        collection.id in (momentDetail?.collectionIds ?: emptyList())
                    }
                    ?.familyId
                // Any missing input ends the call silently, without launching work or touching any
                // state.
                if (uris.isEmpty() || addMemoryRepository == null || momentDetail == null || familyId == null) {
                    return Unit
                }
                // The upload work runs asynchronously in scope with the three flag and message
                // states and detailState, and invoke returns before it finishes.
                scope.launch(
                    block = MomentDetailScreenMomentDetailScreenMediaPickerClosure1x1x1(
                        strings,
                        uploadQueue,
                        mediaAccess,
                        uris,
                        momentDetail,
                        familyId,
                        addMemoryRepository,
                        detailRepository,
                        onAuthRequired,
                        state1 as MutableState<Boolean>,
                        state2 as MutableState<String?>,
                        state3 as MutableState<String?>,
                        detailState,
                    ),
                )
            }
        }
        // Both branches end with Unit, so the returned value carries no result.
        return Unit
    }
}
