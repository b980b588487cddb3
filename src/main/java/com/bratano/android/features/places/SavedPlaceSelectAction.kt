/*
 * A zero-argument callback that hands its stored SavedPlacePin to onSelect, for places where the
 * click handler takes no arguments. The variant byte does not change the outcome.
 */
package com.bratano.android.features.places

import com.bratano.android.core.model.SavedPlacePin

class SavedPlaceSelectAction(
    val onSelect: (SavedPlacePin) -> Unit,
    val place: SavedPlacePin,
    val variant: Byte
) : Function0<Unit> {

    override fun invoke() {
        // Every variant forwards the place to the same callback.
        when (variant.toInt()) {
            0 -> onSelect(place)
            1 -> onSelect(place)
            2 -> onSelect(place)
            else -> onSelect(place)
        }
    }
}
