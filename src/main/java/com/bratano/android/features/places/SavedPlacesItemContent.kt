package com.bratano.android.features.places

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.bratano.android.core.model.SavedPlacePin

internal fun savedPlacesItemContent(
    items: List<SavedPlacePin>,
    canManagePlaces: Boolean,
    mutationsAllowed: Boolean,
    mutatingPlaceId: String?,
    onSelect: (SavedPlacePin) -> Unit,
    onOpenDetail: ((SavedPlacePin) -> Unit)?,
    onRename: (SavedPlacePin) -> Unit,
    onRemove: (SavedPlacePin) -> Unit,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val place = items[index]
    SavedPlaceRow(
        place = place,
        canManagePlaces = canManagePlaces,
        mutationsAllowed = mutationsAllowed,
        isBusy = mutatingPlaceId != null,
        onSelect = remember(onSelect, place) { SavedPlaceSelectAction(onSelect, place, 0) },
        onOpenDetail = onOpenDetail?.let { open -> remember(open, place) { SavedPlaceSelectAction(open, place, 1) } },
        onRename = remember(onRename, place) { SavedPlaceSelectAction(onRename, place, 2) },
        onRemove = remember(onRemove, place) { SavedPlaceSelectAction(onRemove, place, 3) },
    )
}
