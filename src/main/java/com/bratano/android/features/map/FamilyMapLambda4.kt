package com.bratano.android.features.map

import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import org.maplibre.android.maps.MapLibreMap

class FamilyMapLambda4(
    @JvmField val cameraMoveCount: ParcelableSnapshotMutableIntState
) : MapLibreMap.OnCameraMoveListener {

    override fun onCameraMove() {
        this.cameraMoveCount.intValue = this.cameraMoveCount.intValue + 1
    }
}
