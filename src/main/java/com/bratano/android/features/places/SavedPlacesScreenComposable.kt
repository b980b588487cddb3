/*
 * Holds the arguments for SavedPlacesScreen and, when invoked inside a composition, calls it with
 * them in constructor order. It keeps no state beyond these fields.
 */
package com.bratano.android.features.places

import androidx.compose.runtime.Composable

import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.features.map.MapHomeRepository
import androidx.compose.runtime.Updater

class SavedPlacesScreenComposable(
    val repository: MapHomeRepository,
    val screenTitle: String?,
    val canManage: Boolean,
    val isEnabled: Boolean,
    val onPlacesChanged: (List<SavedPlacePin>) -> Unit,
    val onSelectPlace: ((SavedPlacePin) -> Unit)?,
    val onPlaceOpened: (SavedPlacePin) -> Unit,
    val onBack: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        // The arguments are positional, and several share a type: canManage and isEnabled are both
        // Boolean, and two callbacks take a SavedPlacePin. Reordering the parameters would still
        // compile but pass values to the wrong slot.
        SavedPlacesScreen(
            repository,
            screenTitle,
            canManage,
            isEnabled,
            onPlacesChanged,
            onSelectPlace,
            onPlaceOpened,
            onBack,
        )
    }
}
