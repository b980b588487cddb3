/*
 * Pairs an id and a name with a coordinate for one place.
 */
package com.bratano.android.core.model

data class SavedPlacePin(
    val id: String,
    val name: String,
    val coordinate: Coordinate,
)
