/*
 * Captures every argument of one FamilyMap call so the same call can be repeated later. The stored
 * arguments include the callbacks, the camera snapshot to restore and the content slot, which
 * receives the map and two int state holders.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import com.bratano.android.config.MapTileProvider
import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.MomentPin
import com.bratano.android.core.model.SavedPlacePin
import org.maplibre.android.maps.MapLibreMap
import androidx.compose.runtime.Composer

/** Restarts [FamilyMap] with the same arguments when its scope recomposes. */
class FamilyMapLambda14(
    @JvmField val tileProvider: MapTileProvider,
    @JvmField val maptilerApiKey: String,
    @JvmField val savedPlaces: List<MomentPin>,
    @JvmField val currentLocation: Coordinate?,
    @JvmField val savedRoutes: List<SavedPlacePin>,
    @JvmField val onSavePlace: Function1<SavedPlacePin, Unit>,
    @JvmField val selectedPlaceCoordinate: Coordinate?,
    @JvmField val originCoordinate: Coordinate?,
    @JvmField val onMapClick: Function1<Coordinate, Unit>,
    @JvmField val onRenderStateChanged: Function1<MapRenderState, Unit>,
    @JvmField val preservedCameraSnapshot: MapCameraSnapshot?,
    @JvmField val onCameraSnapshotChanged: Function1<MapCameraSnapshot, Unit>,
    @JvmField val modifier: Modifier,
    @JvmField val content: @Composable (MapLibreMap, MutableIntState, MutableIntState) -> Unit,
    @JvmField val changed: Int
) {

    /**
     * This can only run inside a composition, since it calls the composable FamilyMap.
     */
    @Composable
    operator fun invoke() {
        // Arguments are passed by position, so the field order must match FamilyMap's parameters.
        // Several fields share types, such as the Coordinate? pairs and the Function1 callbacks,
        // so a swap would still compile.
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
        )
    }
}
