package com.bratano.android.features.map

import com.bratano.android.R
import androidx.compose.runtime.MutableState
import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.SavedPlaceDraft
import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.i18n.AndroidAppStrings
import kotlin.coroutines.cancellation.CancellationException

/**
 * Nothing selected, a coordinate still being resolved, or a selected place with an optional status
 * message.
 */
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

/**
 * Saves the selected place under its trimmed name; while it is still the selection it becomes that saved place, and
 * the map's saved places gain it. A failure leaves the selection and says so in [errorState].
 */
internal suspend fun saveSelectedPlace(
    repository: MapHomeRepository,
    selection: MapPlaceSelectionState.Selected,
    placeId: String,
    strings: AndroidAppStrings,
    contentState: MutableState<Any?>,
    selectionState: MutableState<Any?>,
    errorState: MutableState<Any?>,
    savingState: MutableState<Any?>,
) {
    try {
        val saved = repository.api.savePlace(SavedPlaceDraft(selection.place.name.trim(), selection.place.coordinate))
        val content = contentState.value as MapHomeContent
        val snapshot = content.snapshot
        // Without a loaded snapshot the saved places list is left as is, but the selection can
        // still switch.
        if (snapshot != null) {
            contentState.value = content.copy(snapshot = repository.withSavedPlaces(snapshot, snapshot.savedPlaces + saved))
        }
        // The save suspends, so another place may have been picked meanwhile; only the same place
        // id is replaced.
        if ((selectionState.value as? MapPlaceSelectionState.Selected)?.place?.id == placeId) {
            selectionState.value = selectSavedPlace(strings, saved)
        }
    } catch (error: CancellationException) {
        throw error
    } catch (_: Exception) {
        errorState.value = strings.get(R.string.places_action_error)
    } finally {
        savingState.value = false
    }
}
