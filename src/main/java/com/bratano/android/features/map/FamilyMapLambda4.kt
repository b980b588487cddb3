/*
 * Counts camera movement: each move callback from the map adds one to a shared Compose int state.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.MutableIntState
import org.maplibre.android.maps.MapLibreMap

class FamilyMapLambda4(
    @JvmField val cameraMoveCount: MutableIntState
) : MapLibreMap.OnCameraMoveListener {

    override fun onCameraMove() {
        this.cameraMoveCount.intValue = this.cameraMoveCount.intValue + 1
    }
}
