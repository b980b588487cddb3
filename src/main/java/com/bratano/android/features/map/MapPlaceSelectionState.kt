package com.bratano.android.features.map

import com.bratano.android.R
import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.i18n.AndroidAppStrings

sealed interface MapPlaceSelectionState {
    data object None : MapPlaceSelectionState

    data class Resolving(val coordinate: Coordinate) : MapPlaceSelectionState

    data class Selected(val place: MapPlaceSelection, val statusMessage: String?) : MapPlaceSelectionState
}

/** Selects a saved place on the map (named "Place" when it has no name). */
fun selectSavedPlace(strings: AndroidAppStrings, pin: SavedPlacePin): MapPlaceSelectionState.Selected =
    MapPlaceSelectionState.Selected(
        MapPlaceSelection(
            id = pin.id,
            name = pin.name.ifBlank { strings.get(R.string.place_label) },
            coordinate = pin.coordinate,
            isSaved = true,
            savedPlaceId = pin.id,
        ),
        statusMessage = null,
    )
