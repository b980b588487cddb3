/*
 * Serializable saved-place record that becomes a SavedPlacePin only when every field passes
 * validation.
 */
package com.bratano.android.core.network

import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.SavedPlacePin
import kotlinx.serialization.Serializable

@Serializable
data class SavedPlaceDto(
    val id: String,
    val name: String,
    val latitude: Double,
    val longitude: Double,
) {
    /**
     * Returns null for a blank id or name, a NaN or infinite coordinate, latitude outside -90..90
     * or longitude outside -180..180; bounds are inclusive, so latitude 90.0 passes.
     */
    fun toDomainOrNull(): SavedPlacePin? {
        if (id.isBlank() ||
            name.isBlank() ||
            !latitude.isFinite() ||
            !longitude.isFinite() ||
            latitude < -90.0 ||
            latitude > 90.0 ||
            longitude < -180.0 ||
            longitude > 180.0
        ) {
            return null
        }
        return SavedPlacePin(
            id = id,
            name = name,
            coordinate = Coordinate(
                latitude = latitude,
                longitude = longitude,
            ),
        )
    }
}
