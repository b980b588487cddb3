package com.bratano.android.features.places

import androidx.compose.runtime.Composable

import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.features.map.MapHomeRepository
import androidx.compose.runtime.Updater

class SavedPlacesScreenComposable(
    val repository: MapHomeRepository,
    val screenTitle: String?,
    val showHeader: Boolean,
    val isEnabled: Boolean,
    val onPlaceSelected: (List<SavedPlacePin>) -> Unit,
    val onPlaceRemoved: ((SavedPlacePin) -> Unit)?,
    val onPlaceOpened: (SavedPlacePin) -> Unit,
    val onBack: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        SavedPlacesScreen(
            repository,
            screenTitle,
            showHeader,
            isEnabled,
            onPlaceSelected,
            onPlaceRemoved,
            onPlaceOpened,
            onBack,
        )
    }
}
