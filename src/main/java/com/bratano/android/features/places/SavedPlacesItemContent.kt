/*
 * Turns a list of saved place pins and the list-wide callbacks into a lazy list item lambda that
 * draws one SavedPlaceRow for the pin at the given index.
 */
package com.bratano.android.features.places

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.bratano.android.core.model.SavedPlacePin

/**
 * Index must be within items. Any non-null mutatingPlaceId marks every row busy, and opening falls
 * back to select when no detail callback is given. Each wrapper lambda is remembered per callback
 * and pin.
 */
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
        pin = place,
        canManage = canManagePlaces,
        isOnline = mutationsAllowed,
        isBusy = mutatingPlaceId != null,
        onClick = remember(onSelect, place) { { onSelect(place) } },
        onOpen = onOpenDetail?.let { open -> remember(open, place) { { open(place) } } } ?: remember(onSelect, place) { { onSelect(place) } },
        onRename = remember(onRename, place) { { onRename(place) } },
        onDelete = remember(onRemove, place) { { onRemove(place) } },
    )
}
