package com.bratano.android.features.places

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.NearbyPlaceResult
import com.bratano.android.core.model.PlaceSearchResult
import com.bratano.android.features.map.CurrentLocationMarker
import com.bratano.android.features.map.CurrentLocationState
import com.bratano.android.features.map.NearbyPlaceMarker
import com.bratano.android.features.map.NearbyPlacesState
import com.bratano.android.features.map.SelectedPlaceMarker
import com.bratano.android.features.map.coordinatesRepresentSamePlace
import com.bratano.android.features.map.getCameraTarget
import com.bratano.android.features.map.mapMarker

import kotlinx.coroutines.Job

/** The picker's markers: nearby places (up to 12), the user's position and the chosen pin. */
class `MapLocationPickerKt$$ExternalSyntheticLambda11`(
    @JvmField val `f$0`: MapLocationPick?,
    @JvmField val `f$1`: MutableState<*>,
    @JvmField val `f$2`: MutableState<*>,
    @JvmField val `f$3`: MutableState<*>,
    @JvmField val `f$4`: MutableState<*>,
    @JvmField val `f$5`: MutableState<*>,
    @JvmField val `f$6`: MutableState<*>,
    @JvmField val `f$7`: MutableState<*>,
    @JvmField val `f$8`: MutableState<*>
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
            val nearbyState = `f$1`.value as NearbyPlacesState
            val places = (nearbyState as? NearbyPlacesState.Ready)?.places ?: emptyList()
            val pick = `f$0`
            // Nearby places at the same spot as the current pick are not shown separately.
            val remaining = ArrayList<NearbyPlaceResult>()
            for (result in places) {
                if (pick != null
                        && coordinatesRepresentSamePlace(result.coordinate, pick.coordinate)) {
                    continue
                }
                remaining.add(result)
            }
            for (result in remaining.take(12)) {
                val name = result.name
                val onClick = remember(result) {
                    {
                        chooseLocation(`f$2` as MutableState<Job?>, `f$3` as MutableState<Boolean>,
                            `f$4` as MutableState<MapLocationPick?>, `f$5` as MutableState<List<PlaceSearchResult>>,
                            `f$6` as MutableState<String?>, `f$7` as MutableState<String>,
                            MapLocationPick(coordinate = result.coordinate, name = result.name))
                    }
                }
                NearbyPlaceMarker(name, false, onClick,
                        Modifier.mapMarker(result.coordinate))
            }
            val cameraTarget: Coordinate? = getCameraTarget(`f$8`.value as CurrentLocationState?)
            if (cameraTarget != null) {
                CurrentLocationMarker(Modifier.mapMarker(cameraTarget))
            }
            if (pick != null) {
                SelectedPlaceMarker(Modifier.mapMarker(pick.coordinate))
            }
    }
}
