package com.bratano.android.features.places

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.bratano.android.R
import com.bratano.android.config.MapTileProvider
import com.bratano.android.core.designsystem.BrataNoShapes
import com.bratano.android.core.designsystem.FloatingSurface
import com.bratano.android.core.designsystem.LocalBrataNoColors
import com.bratano.android.core.designsystem.PrimaryButton
import com.bratano.android.core.designsystem.warmShadow
import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.PlaceSearchResult
import com.bratano.android.features.map.CurrentLocationSource
import com.bratano.android.features.map.CurrentLocationState
import com.bratano.android.features.map.FamilyMap
import com.bratano.android.features.map.MapCameraSnapshot
import com.bratano.android.features.map.MapRenderState
import com.bratano.android.features.map.NearbyPlacesState
import com.bratano.android.features.map.getCameraTarget
import com.bratano.android.features.map.mapTilesStatusMessage
import com.bratano.android.i18n.AndroidAppStrings

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Composable content of the map location picker: classId 0 wraps the picker in a full-size Surface,
 * classId 1 lays out the map together with its floating overlays.
 */
class MapLocationPickerKtExternalSyntheticLambda1 {
    val classId: Byte
    val tileProvider: MapTileProvider
    val snapshot: MapCameraSnapshot
    val scope: CoroutineScope
    val source: MapLocationPickerSource
    val pickState: MutableState<MapLocationPick?>
    val currentLocationState: MutableState<CurrentLocationState>
    val searchJobState: MutableState<Job?>
    val resultsState: MutableState<List<PlaceSearchResult>>
    val loadingState: MutableState<Boolean>
    val errorState: MutableState<String?>
    val queryState: MutableState<String>
    val renderState: MutableState<MapRenderState>
    val cameraState: MutableState<MapCameraSnapshot?>
    val markerState: MutableState<NearbyPlacesState>
    val strings: AndroidAppStrings
    val onClose: () -> Unit
    val text: String
    val searchExpandedState: MutableState<Boolean>
    val searchFocusState: MutableState<Boolean>
    val context: Context
    val launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>
    val locationSource: CurrentLocationSource
    val enabled: Boolean
    val onConfirm: (MapLocationPick) -> Unit
    val actionLabel: String

    constructor(
        tileProvider: MapTileProvider,
        snapshot: MapCameraSnapshot,
        scope: CoroutineScope,
        source: MapLocationPickerSource,
        pickState: MutableState<MapLocationPick?>,
        currentLocationState: MutableState<CurrentLocationState>,
        searchJobState: MutableState<Job?>,
        resultsState: MutableState<List<PlaceSearchResult>>,
        loadingState: MutableState<Boolean>,
        errorState: MutableState<String?>,
        queryState: MutableState<String>,
        renderState: MutableState<MapRenderState>,
        cameraState: MutableState<MapCameraSnapshot?>,
        markerState: MutableState<NearbyPlacesState>,
        strings: AndroidAppStrings,
        onClose: () -> Unit,
        text: String,
        searchExpandedState: MutableState<Boolean>,
        searchFocusState: MutableState<Boolean>,
        context: Context,
        launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
        locationSource: CurrentLocationSource,
        enabled: Boolean,
        onConfirm: (MapLocationPick) -> Unit,
        actionLabel: String,
    ) {
        this.classId = 1
        this.tileProvider = tileProvider
        this.snapshot = snapshot
        this.scope = scope
        this.source = source
        this.pickState = pickState
        this.currentLocationState = currentLocationState
        this.searchJobState = searchJobState
        this.resultsState = resultsState
        this.loadingState = loadingState
        this.errorState = errorState
        this.queryState = queryState
        this.renderState = renderState
        this.cameraState = cameraState
        this.markerState = markerState
        this.strings = strings
        this.onClose = onClose
        this.text = text
        this.searchExpandedState = searchExpandedState
        this.searchFocusState = searchFocusState
        this.context = context
        this.launcher = launcher
        this.locationSource = locationSource
        this.enabled = enabled
        this.onConfirm = onConfirm
        this.actionLabel = actionLabel
    }

    constructor(
        text: String,
        tileProvider: MapTileProvider,
        snapshot: MapCameraSnapshot,
        scope: CoroutineScope,
        source: MapLocationPickerSource,
        pickState: MutableState<MapLocationPick?>,
        currentLocationState: MutableState<CurrentLocationState>,
        searchJobState: MutableState<Job?>,
        resultsState: MutableState<List<PlaceSearchResult>>,
        loadingState: MutableState<Boolean>,
        errorState: MutableState<String?>,
        queryState: MutableState<String>,
        renderState: MutableState<MapRenderState>,
        cameraState: MutableState<MapCameraSnapshot?>,
        markerState: MutableState<NearbyPlacesState>,
        strings: AndroidAppStrings,
        onClose: () -> Unit,
        searchExpandedState: MutableState<Boolean>,
        searchFocusState: MutableState<Boolean>,
        context: Context,
        launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
        locationSource: CurrentLocationSource,
        enabled: Boolean,
        onConfirm: (MapLocationPick) -> Unit,
        actionLabel: String,
    ) {
        this.classId = 0
        this.text = text
        this.tileProvider = tileProvider
        this.snapshot = snapshot
        this.scope = scope
        this.source = source
        this.pickState = pickState
        this.currentLocationState = currentLocationState
        this.searchJobState = searchJobState
        this.resultsState = resultsState
        this.loadingState = loadingState
        this.errorState = errorState
        this.queryState = queryState
        this.renderState = renderState
        this.cameraState = cameraState
        this.markerState = markerState
        this.strings = strings
        this.onClose = onClose
        this.searchExpandedState = searchExpandedState
        this.searchFocusState = searchFocusState
        this.context = context
        this.launcher = launcher
        this.locationSource = locationSource
        this.enabled = enabled
        this.onConfirm = onConfirm
        this.actionLabel = actionLabel
    }

    @Composable
    operator fun invoke() {
        when (this.classId.toInt()) {
            0 -> {
                val element = Modifier.fillMaxSize()
                val title = this.text
                Surface(
                    element.semantics { paneTitle = title },
                    color = MaterialTheme.colorScheme.background,
                ) {
                    MapLocationPickerKtExternalSyntheticLambda1(this.tileProvider, this.snapshot, this.scope,
                        this.source, this.pickState, this.currentLocationState, this.searchJobState,
                        this.resultsState, this.loadingState, this.errorState, this.queryState,
                        this.renderState, this.cameraState, this.markerState, this.strings, this.onClose,
                        this.text, this.searchExpandedState, this.searchFocusState, this.context,
                        this.launcher, this.locationSource, this.enabled, this.onConfirm, this.actionLabel)()
                }
            }
            else -> MapLocationPickerContent(
                this.tileProvider, this.snapshot, this.scope, this.source, this.pickState, this.currentLocationState,
                this.searchJobState, this.resultsState, this.loadingState, this.errorState, this.queryState,
                this.renderState, this.cameraState, this.markerState, this.strings, this.onClose, this.text,
                this.searchExpandedState, this.searchFocusState, this.context, this.launcher, this.locationSource,
                this.enabled, this.onConfirm, this.actionLabel,
            )
        }
    }
}

/** The map with the pin under the search panel, the locate button, map and location notices and the confirm sheet. */
@Composable
fun MapLocationPickerContent(
    tileProvider: MapTileProvider,
    snapshot: MapCameraSnapshot,
    scope: CoroutineScope,
    source: MapLocationPickerSource,
    pickState: MutableState<MapLocationPick?>,
    currentLocationState: MutableState<CurrentLocationState>,
    searchJobState: MutableState<Job?>,
    resultsState: MutableState<List<PlaceSearchResult>>,
    loadingState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    queryState: MutableState<String>,
    renderState: MutableState<MapRenderState>,
    cameraState: MutableState<MapCameraSnapshot?>,
    markerState: MutableState<NearbyPlacesState>,
    strings: AndroidAppStrings,
    onClose: () -> Unit,
    text: String,
    searchExpandedState: MutableState<Boolean>,
    searchFocusState: MutableState<Boolean>,
    context: Context,
    launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    locationSource: CurrentLocationSource,
    enabled: Boolean,
    onConfirm: (MapLocationPick) -> Unit,
    actionLabel: String,
) {
    val element = Modifier.fillMaxSize()
    Box(element, contentAlignment = Alignment.TopStart) {
        val pick = pickState.value
        val tileContentDescription: String
        if (pick == null) {
            tileContentDescription = stringResource(R.string.picker_map_a11y)
        } else {
            var name = pick.name
            if (name.isBlank()) {
                val coordinate = pick.coordinate
                name = String.format(Locale.US, "%.5f, %.5f", coordinate.latitude, coordinate.longitude)
            }
            tileContentDescription = stringResource(R.string.picker_map_pin_a11y, name)
        }

        val mapCoordinate = snapshot.center
        val selectedCoordinate = pick?.coordinate
        val cameraTarget = getCameraTarget(currentLocationState.value)
        val onMapTap = remember(scope, source) {
            MapLocationPickerMapLocationPickerDialogClosure5x2x1x3x1(scope, searchJobState, resultsState, pickState,
                loadingState, source, errorState, queryState)
        }
        val noItems = emptyList<Nothing>()
        FamilyMap(tileProvider, tileContentDescription, noItems, mapCoordinate, noItems,
            { }, selectedCoordinate, cameraTarget,
            onMapTap, { state: MapRenderState -> renderState.value = state },
            snapshot, { camera: MapCameraSnapshot -> cameraState.value = camera }, Modifier) { _, _, _ ->
            `MapLocationPickerKt$$ExternalSyntheticLambda11`(pick, markerState, searchJobState,
                loadingState, pickState, resultsState, errorState,
                queryState, currentLocationState)()
        }

        val companion = Modifier
        val fullWidth = companion.fillMaxWidth()
        val safeDrawing = WindowInsets.safeDrawing
        val columnModifier = fullWidth
            .windowInsetsPadding(safeDrawing.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top))
            .padding(horizontal = 12.dp, vertical = 8.dp)
        Column(columnModifier, verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
            FloatingSurface {
                `MapLocationPickerKt$$ExternalSyntheticLambda12`(onClose, text, queryState,
                    errorState, strings, searchExpandedState, loadingState,
                    resultsState, searchFocusState, searchJobState, pickState)()
            }

            // Row with the current-location control, shown only while the results list is empty
            if (resultsState.value.isEmpty()) {
                val rowModifier = companion.fillMaxWidth()
                Row(rowModifier, horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
                    val shape = CircleShape
                    val locationContent = `MapLocationPickerKt$$ExternalSyntheticLambda13`(context,
                        launcher, currentLocationState, searchJobState, resultsState,
                        pickState, loadingState, errorState, queryState,
                        locationSource, source, scope)
                    FloatingSurface(shape = shape) { locationContent() }
                }
            }

            val mapTilesStatusMessage = mapTilesStatusMessage(renderState.value, strings)
            if (mapTilesStatusMessage != null) {
                FloatingSurface(shape = BrataNoShapes.Control) {
                    Text(mapTilesStatusMessage, modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp))
                }
            }
            if (currentLocationState.value is CurrentLocationState.Unavailable) {
                FloatingSurface(shape = BrataNoShapes.Control) {
                    Text(
                        stringResource(R.string.picker_location_unavailable),
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                    )
                }
            }
        }

        // Bottom sheet anchored to the bottom of the box, shown only while the results list is empty
        if (resultsState.value.isEmpty()) {
            val sheetShape = RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp)
            val sheetModifier = companion.align(Alignment.BottomCenter).fillMaxWidth()
            val colors = LocalBrataNoColors.current
            Surface(
                sheetModifier.warmShadow(sheetShape, colors.warmShadow), sheetShape,
                colors.surface,
            ) {
                MapLocationPickerConfirmSheet(pick, enabled, onConfirm, pickState, loadingState, actionLabel)
            }
        }
    }
}

// The chosen place (or how to choose one) and the confirm button.
@Composable
private fun MapLocationPickerConfirmSheet(
    pick: MapLocationPick?,
    enabled: Boolean,
    onConfirm: (MapLocationPick) -> Unit,
    pickState: MutableState<MapLocationPick?>,
    loadingState: MutableState<Boolean>,
    actionLabel: String,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        val label = when {
            loadingState.value -> stringResource(R.string.place_resolving)
            pick == null -> stringResource(R.string.picker_hint)
            else -> pick.name.ifBlank {
                String.format(Locale.US, "%.5f, %.5f", pick.coordinate.latitude, pick.coordinate.longitude)
            }
        }
        Text(label, style = MaterialTheme.typography.titleMedium)
        pick?.address?.let { address ->
            Text(address, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        PrimaryButton(
            actionLabel,
            { pickState.value?.let(onConfirm) },
            enabled = enabled && pick != null && !loadingState.value,
        )
    }
}
