/*
 * Loads saved places with the loading flag raised during the call. The callback may publish early
 * content, which the returned value then replaces.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.MutableState

internal suspend fun refreshSavedPlaces(
    repository: MapHomeRepository,
    savedPlacesLoading: MutableState<Boolean>,
    savedPlacesState: MutableState<SavedPlacesContent?>
) {
    savedPlacesLoading.value = true
    savedPlacesState.value = repository.loadSavedPlaces(
        { savedPlacesState.value = it }
    )
    savedPlacesLoading.value = false
}
