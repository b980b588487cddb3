package com.bratano.android.features.map

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.bratano.android.config.MapTileProvider
import com.bratano.android.core.model.Coordinate

/** Restarts [FamilyMap] with the same arguments when its scope recomposes. */
class FamilyMapLambda14(
    @JvmField val tileProvider: MapTileProvider,
    @JvmField val maptilerApiKey: String,
    @JvmField val savedPlaces: List<SavedPlaceResponse>,
    @JvmField val currentLocation: Coordinate?,
    @JvmField val savedRoutes: List<SavedRouteResponse>,
    @JvmField val onSavePlace: Function1<SavedPlacePin, Unit>,
    @JvmField val selectedPlaceCoordinate: Coordinate?,
    @JvmField val originCoordinate: Coordinate?,
    @JvmField val onMapClick: Function1<Coordinate, Unit>,
    @JvmField val onRenderStateChanged: Function1<MapRenderState, Unit>,
    @JvmField val preservedCameraSnapshot: MapCameraSnapshot?,
    @JvmField val onCameraSnapshotChanged: Function1<MapCameraSnapshot?, Unit>,
    @JvmField val modifier: Modifier,
    @JvmField val content: ComposableLambdaImpl,
    @JvmField val changed: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedFlags: Int) {
        FamilyMap(
            this.tileProvider,
            this.maptilerApiKey,
            this.savedPlaces,
            this.currentLocation,
            this.savedRoutes,
            this.onSavePlace,
            this.selectedPlaceCoordinate,
            this.originCoordinate,
            this.onMapClick,
            this.onRenderStateChanged,
            this.preservedCameraSnapshot,
            this.onCameraSnapshotChanged,
            this.modifier,
            this.content,
            composer,
            updateChangedFlags(this.changed or 1)
        )
    }
}
