/*
 * Converts each map tap from a LatLng into a Coordinate and passes it to the callback the state
 * cell currently holds.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.MutableState
import com.bratano.android.core.model.Coordinate
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap

class FamilyMapLambda3(
    @JvmField val onMapClickState: MutableState<(Coordinate) -> Unit>
) : MapLibreMap.OnMapClickListener {

    override fun onMapClick(point: LatLng): Boolean {
        this.onMapClickState.value.invoke(Coordinate(point.latitude, point.longitude))
        // Returning true marks the click as handled by this listener.
        return true
    }
}
