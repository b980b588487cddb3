/*
 * Animates the map camera onto the selected place without ever zooming out, and does nothing until
 * both a map and a coordinate exist.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.MutableState
import com.bratano.android.core.model.Coordinate
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap

class FamilyMapZoomJob(
    private val mode: Int,
    private val selectedPlaceCoordinate: Coordinate? = null,
    private val mapState: MutableState<MapLibreMap?>
) {
    suspend fun run(scope: CoroutineScope) {
        // Mode 0 sets a zoom floor of 14 and other modes 15. For example, in mode 0 a current zoom
        // of 10 animates to 14, while a zoom of 16 stays at 16.
        val minimumZoom = if (mode == 0) 14.0 else 15.0
        val map = mapState.value ?: return
        val coordinate = selectedPlaceCoordinate ?: return
        map.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(coordinate.latitude, coordinate.longitude),
                max(
                    map.cameraPosition.zoom,
                    minimumZoom
                )
            )
        )
    }
}
