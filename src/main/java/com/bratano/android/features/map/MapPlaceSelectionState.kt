package com.bratano.android.features.map

import com.bratano.android.core.model.Coordinate

sealed interface MapPlaceSelectionState {
    data object None : MapPlaceSelectionState

    data class Resolving(val coordinate: Coordinate) : MapPlaceSelectionState

    data class Selected(val place: MapPlaceSelection, val statusMessage: String?) : MapPlaceSelectionState
}
