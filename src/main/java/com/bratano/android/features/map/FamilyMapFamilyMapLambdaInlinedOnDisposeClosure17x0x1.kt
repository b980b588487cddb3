/*
 * Compose disposal result for a map screen: it raises the shared disposed flag, detaches the
 * view's load-failure listener and the map's click and camera listeners, then clears the shared
 * map state.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import java.util.concurrent.atomic.AtomicReference
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView

class FamilyMapFamilyMapLambdaInlinedOnDisposeClosure17x0x1(
    val disposed: AtomicReference<Boolean?>,
    val mapView: MapView,
    val failureListener: MapView.OnDidFailLoadingMapListener,
    val listening: AtomicReference<MapLibreMap?>,
    val clickListener: MapLibreMap.OnMapClickListener,
    val moveListener: MapLibreMap.OnCameraMoveListener,
    val idleListener: MapLibreMap.OnCameraIdleListener,
    val mapDelegate: MutableState<MapLibreMap?>
) : DisposableEffectResult {

    // Detaches the listeners registered on the map view and the map, then drops the held map.
    override fun dispose() {
        // Raised before any removal, so the shared flag already reads true while teardown runs.
        disposed.set(true)
        mapView.removeOnDidFailLoadingMapListener(failureListener)
        // Null when no map was recorded, so only the view's failure listener is detached.
        listening.get()?.let { map ->
            map.removeOnMapClickListener(clickListener)
            map.removeOnCameraMoveListener(moveListener)
            map.removeOnCameraIdleListener(idleListener)
        }
        // Writing null to this Compose state releases the map reference for every reader.
        mapDelegate.value = null
    }
}
