package com.bratano.android.features.map

import androidx.compose.runtime.MutableState
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import java.util.concurrent.atomic.AtomicReference

class FamilyMapLambda6(
    @JvmField val disposed: AtomicReference<Boolean?>,
    @JvmField val mapClickListener: FamilyMapLambda3,
    @JvmField val cameraMoveListener: FamilyMapLambda4,
    @JvmField val cameraIdleListener: FamilyMapLambda5,
    @JvmField val mapRef: AtomicReference<MapLibreMap?>,
    @JvmField val mapState: MutableState<MapLibreMap?>
) {

    fun onMapReady(map: MapLibreMap) {
        val dispatcher = map.cameraChangeDispatcher
        if (this.disposed.get() == true) {
            return
        }
        val uiSettings = map.uiSettings
        uiSettings.isRotateGesturesEnabled = false
        uiSettings.isTiltGesturesEnabled = false
        (map.onGesturesManagerInteractionListener.iconMap as MapView).mapGestureDetector.onMapClickListenerList.add(
            this.mapClickListener
        )
        val moveListeners = dispatcher.onCameraMove
        moveListeners.add(this.cameraMoveListener)
        val idleListeners = dispatcher.onCameraIdle
        idleListeners.add(this.cameraIdleListener)
        this.mapRef.set(map)
        this.mapState.value = map
    }
}
