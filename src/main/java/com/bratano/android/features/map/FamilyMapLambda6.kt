/*
 * Sets up the map once it is ready. It turns off rotation and tilt gestures, attaches the click,
 * move and idle listeners, then publishes the map to both the atomic reference and the Compose
 * state. A true disposal flag skips all of this.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.MutableState
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.OnMapReadyCallback
import java.util.concurrent.atomic.AtomicReference

class FamilyMapLambda6(
    @JvmField val disposed: AtomicReference<Boolean?>,
    @JvmField val mapClickListener: FamilyMapLambda3,
    @JvmField val cameraMoveListener: FamilyMapLambda4,
    @JvmField val cameraIdleListener: FamilyMapLambda5,
    @JvmField val mapRef: AtomicReference<MapLibreMap?>,
    @JvmField val mapState: MutableState<MapLibreMap?>
) : OnMapReadyCallback {

    override fun onMapReady(map: MapLibreMap) {
        if (this.disposed.get() == true) {
            return
        }
        val uiSettings = map.uiSettings
        uiSettings.isRotateGesturesEnabled = false
        uiSettings.isTiltGesturesEnabled = false
        map.addOnMapClickListener(
            this.mapClickListener
        )
        map.addOnCameraMoveListener(this.cameraMoveListener)
        map.addOnCameraIdleListener(this.cameraIdleListener)
        // Publishing comes last, so readers of either holder only ever see a map whose gestures
        // and listeners are already configured.
        this.mapRef.set(map)
        this.mapState.value = map
    }
}
