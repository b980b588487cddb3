/*
 * Holds moment and saved-place pins for a map, with a center derived from them.
 */
package com.bratano.android.core.model

data class MapSnapshot(
    val familyName: String,
    val momentPins: List<MomentPin>,
    val savedPlaces: List<SavedPlacePin>,
) {
    constructor(momentPins: List<MomentPin>) : this(
        familyName = "",
        momentPins = momentPins,
        savedPlaces = emptyList(),
    )

    /**
     * Uses the first moment pin, else the first saved place, else the fixed default.
     */
    val center: Coordinate
        get() = momentPins.firstOrNull()?.coordinate
            ?: savedPlaces.firstOrNull()?.coordinate
            ?: DEFAULT_MAP_CENTER

    companion object {
        val DEFAULT_MAP_CENTER = Coordinate(latitude = 34.1366, longitude = -118.2942)
    }
}
