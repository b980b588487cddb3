package com.bratano.android.features.places

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.features.map.MapHomeRepository

class SavedPlacesScreenComposable(
    val repository: MapHomeRepository,
    val screenTitle: String,
    val showHeader: Boolean,
    val isEnabled: Boolean,
    val onPlaceSelected: (SavedPlacePin) -> Unit,
    val onPlaceRemoved: (SavedPlacePin) -> Unit,
    val onPlaceOpened: (SavedPlacePin) -> Unit,
    val onBack: () -> Unit,
    changed1: Int
) : Function2<GapComposer, Int, Unit> {

    override fun invoke(
        GapComposer: GapComposer,
        skippingState: Int,
    ) {
        val updateChangedFlags = Updater.updateChangedFlags(12582913)
        SavedPlacesScreen(
            repository,
            screenTitle,
            showHeader,
            isEnabled,
            onPlaceSelected,
            onPlaceRemoved,
            onPlaceOpened,
            onBack,
            GapComposer,
            updateChangedFlags
        )
    }
}
