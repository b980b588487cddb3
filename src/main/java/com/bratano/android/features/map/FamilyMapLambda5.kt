/*
 * On each camera idle, bumps two shared counters and, when snapshot tracking is on, reports the
 * map's current center and zoom. The map comes from the atomic reference that the ready callback
 * fills, so idles before that only move the counters.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import com.bratano.android.core.model.Coordinate
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapLibreMap.OnCameraIdleListener
import java.util.concurrent.atomic.AtomicReference

class FamilyMapLambda5(
    @JvmField val cameraIdleCount: MutableIntState,
    @JvmField val cameraUpdateCount: MutableIntState,
    @JvmField val mapRef: AtomicReference<MapLibreMap?>,
    @JvmField val snapshotTracking: MutableState<Boolean>,
    @JvmField val onCameraSnapshotChanged: MutableState<(MapCameraSnapshot) -> Unit>
) : OnCameraIdleListener {

    override fun onCameraIdle() {
        this.cameraIdleCount.intValue = this.cameraIdleCount.intValue + 1
        this.cameraUpdateCount.intValue = this.cameraUpdateCount.intValue + 1
        // The counters are bumped before this check, so they advance even while tracking is off.
        if (!this.snapshotTracking.value) {
            return
        }
        // A missing map, camera position or target ends the call without any snapshot.
        val map = this.mapRef.get() ?: return
        val cameraPosition = map.cameraPosition ?: return
        val target = cameraPosition.target ?: return
        val snapshot = MapCameraSnapshot(Coordinate(target.getLatitude(), target.getLongitude()), cameraPosition.zoom)
        this.onCameraSnapshotChanged.value.invoke(snapshot)
    }
}
