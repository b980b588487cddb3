package com.bratano.android.features.map

import androidx.compose.runtime.MutableState

import com.bratano.android.core.model.MomentExplorerFilters
import com.bratano.android.core.network.AnalyticsCatchUpEntry
import com.bratano.android.features.catchup.CatchUpRequest
import com.bratano.android.features.moments.LocationEdit
import com.bratano.android.features.moments.MomentExplorerContent
import com.bratano.android.features.places.PlaceDetailContent

/**
 * Shared body for the map home's state updates on a single [MutableState];
 * [classId] selects which value is written. Case 8 reports the size of the
 * list held in [state] instead of writing to it.
 */
class MapHomeScreenStateReset(
    private val state: MutableState<Any?>,
    private val classId: Int,
) : () -> Any {
    /**
     * Writes are unchecked because state holds Any?. The caller must pair each classId with a
     * state of the matching type; only case 8 reads instead of writing.
     */
    override fun invoke(): Any {
        when (classId) {
            0 -> state.value = CatchUpRequest(null, null, AnalyticsCatchUpEntry.HEADER)
            1 -> state.value = LocationEdit.Removed
            2 -> state.value = null
            3 -> state.value = null
            4 -> state.value = true
            5 -> state.value = null
            6 -> state.value = false
            7 -> state.value = false
            // The cast throws when the value is null or not a List.
            8 -> return (state.value as List<*>).size
            9 -> state.value = null
            10 -> state.value = null
            // Left out: MomentExplorerContent holds no selected moment or its detail; MomentExplorerScreen's openedMomentId, cleared on back, does this job.
            11 -> Unit
            /*
            11 -> state.value = (state.value as MomentExplorerContent).copy(selectedMomentId = null, detail = null)
            */
            12 -> state.value = false
            13 -> state.value = null
            14 -> state.value = true
            15 -> state.value = true
            16 -> state.value = null
            17 -> state.value = null
            18 -> state.value = true
            19 -> state.value = false
            20 -> state.value = true
            21 -> state.value = false
            22 -> state.value = false
            23 -> state.value = MomentExplorerFilters.Empty
            24 -> state.value = true
            25 -> state.value = false
            26 -> state.value = false
            27 -> state.value = false
            28 -> state.value = null
            // Left out: PlaceDetailContent holds no selected moment (its detail is the place's); PlaceDetailScreen's selectedMomentId, cleared on back, does this job.
            else -> Unit
            /*
            else -> state.value = (state.value as PlaceDetailContent).copy(selectedMomentId = null, detail = null)
            */
        }
        // Every write case, and any unknown classId, returns Unit. Only case 8 returns a different
        // value.
        return Unit
    }
}
