/*
 * Pairs a saved place pin with the map home content returned alongside it.
 */
package com.bratano.android.features.map

import com.bratano.android.core.model.SavedPlacePin

data class SavedPlaceSaveResult(
    val place: SavedPlacePin,
    val mapContent: MapHomeContent
)
