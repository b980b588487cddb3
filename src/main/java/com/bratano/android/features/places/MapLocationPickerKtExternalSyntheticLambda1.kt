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
import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.features.map.CurrentLocationSource
import com.bratano.android.features.map.CurrentLocationState
import com.bratano.android.features.map.FamilyMap
import com.bratano.android.features.map.MapCameraSnapshot
import com.bratano.android.features.map.MapRenderState
import com.bratano.android.features.map.getCameraTarget
import com.bratano.android.features.map.mapTilesStatusMessage
import com.bratano.android.i18n.AndroidAppStrings

import java.util.Locale

import kotlinx.coroutines.CoroutineScope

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
    val pickState: MutableState<*>
    val currentLocationState: MutableState<*>
    // As R8 left the names: queryState holds the search job, searchJobState the query text, errorState the name
    // last picked (no search for it), searchExpandedState whether a search runs, searchFocusState whether it failed.
    val queryState: MutableState<*>
    val resultsState: MutableState<*>
    val loadingState: MutableState<*>
    val errorState: MutableState<*>
    val searchJobState: MutableState<*>
    val renderState: MutableState<*>
    val cameraState: MutableState<*>
    val markerState: MutableState<*>
    val strings: AndroidAppStrings
    val onClose: () -> Unit
    val text: String
    val searchExpandedState: MutableState<*>
    val searchFocusState: MutableState<*>
    val context: Context
    val launcher: ManagedActivityResultLauncher<*, *>
    val locationSource: CurrentLocationSource
    val enabled: Boolean
    val onConfirm: (Any?) -> Unit
    val actionLabel: String

    constructor(
        tileProvider: MapTileProvider,
        snapshot: MapCameraSnapshot,
        scope: CoroutineScope,
        source: MapLocationPickerSource,
        pickState: MutableState<*>,
        currentLocationState: MutableState<*>,
        queryState: MutableState<*>,
        resultsState: MutableState<*>,
        loadingState: MutableState<*>,
        errorState: MutableState<*>,
        searchJobState: MutableState<*>,
        renderState: MutableState<*>,
        cameraState: MutableState<*>,
        markerState: MutableState<*>,
        strings: AndroidAppStrings,
        onClose: () -> Unit,
        text: String,
        searchExpandedState: MutableState<*>,
        searchFocusState: MutableState<*>,
        context: Context,
        launcher: ManagedActivityResultLauncher<*, *>,
        locationSource: CurrentLocationSource,
        enabled: Boolean,
        onConfirm: (Any?) -> Unit,
        actionLabel: String,
    ) {
        this.classId = 1
        this.tileProvider = tileProvider
        this.snapshot = snapshot
        this.scope = scope
        this.source = source
        this.pickState = pickState
        this.currentLocationState = currentLocationState
        this.queryState = queryState
        this.resultsState = resultsState
        this.loadingState = loadingState
        this.errorState = errorState
        this.searchJobState = searchJobState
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
        pickState: MutableState<*>,
        currentLocationState: MutableState<*>,
        queryState: MutableState<*>,
        resultsState: MutableState<*>,
        loadingState: MutableState<*>,
        errorState: MutableState<*>,
        searchJobState: MutableState<*>,
        renderState: MutableState<*>,
        cameraState: MutableState<*>,
        markerState: MutableState<*>,
        strings: AndroidAppStrings,
        onClose: () -> Unit,
        searchExpandedState: MutableState<*>,
        searchFocusState: MutableState<*>,
        context: Context,
        launcher: ManagedActivityResultLauncher<*, *>,
        locationSource: CurrentLocationSource,
        enabled: Boolean,
        onConfirm: (Any?) -> Unit,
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
        this.queryState = queryState
        this.resultsState = resultsState
        this.loadingState = loadingState
        this.errorState = errorState
        this.searchJobState = searchJobState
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

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (this.classId.toInt()) {
            0 -> {
                    val element = Modifier.fillMaxSize()
                    val text = this.text
                    Surface(
                        element.semantics { paneTitle = text },
                        color = MaterialTheme.colorScheme.background,
                    ) {
                            MapLocationPickerKtExternalSyntheticLambda1(this.tileProvider, this.snapshot, this.scope,
                                this.source, this.pickState, this.currentLocationState, this.queryState,
                                this.resultsState, this.loadingState, this.errorState, this.searchJobState,
                                this.renderState, this.cameraState, this.markerState, this.strings, this.onClose,
                                this.text, this.searchExpandedState, this.searchFocusState, this.context,
                                this.launcher, this.locationSource, this.enabled, this.onConfirm, this.actionLabel)()
                    }
            }
            else -> {
                    val element = Modifier.fillMaxSize()

                    val pick = this.pickState.value as MapLocationPick?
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

                    val mapCoordinate = this.snapshot.center
                    // No saved places are drawn in the picker.
                    val onMarkerClick = { _: SavedPlacePin -> }
                    val selectedCoordinate = pick?.coordinate
                    val cameraTarget = getCameraTarget(
                        this.currentLocationState.value as CurrentLocationState)
                    val onMapTap = remember(this.scope, this.source) {
                        MapLocationPickerMapLocationPickerDialogClosure5x2x1x3x1(this.scope,
                            this.queryState, this.resultsState, this.pickState, this.loadingState, this.source,
                            this.errorState, this.searchJobState)
                    }
                    val renderState = this.renderState as MutableState<MapRenderState>
                    val onRenderStateChange = { state: MapRenderState -> renderState.value = state }
                    val cameraState = this.cameraState as MutableState<MapCameraSnapshot?>
                    val onCameraChange = { camera: MapCameraSnapshot -> cameraState.value = camera }
                    val mapContent =
                        `MapLocationPickerKt$$ExternalSyntheticLambda11`(pick, this.markerState, this.queryState,
                            this.loadingState, this.pickState, this.resultsState, this.errorState,
                            this.searchJobState, this.currentLocationState)
                    val noItems = emptyList<Nothing>()
                    val tileProvider = this.tileProvider
                    val snapshot = this.snapshot
                    val searchPanel =
                            `MapLocationPickerKt$$ExternalSyntheticLambda12`(this.onClose, this.text, this.searchJobState,
                                this.errorState, this.strings, this.searchExpandedState, this.loadingState,
                                this.resultsState, this.searchFocusState, this.queryState, this.pickState)
                    val locationContent = `MapLocationPickerKt$$ExternalSyntheticLambda13`(this.context,
                            this.launcher, this.currentLocationState, this.queryState, this.resultsState,
                            this.pickState, this.loadingState, this.errorState, this.searchJobState,
                            this.locationSource, this.source, this.scope)
                    val mapTilesStatusMessage = mapTilesStatusMessage(
                        this.renderState.value as MapRenderState, this.strings)
                    val locationUnavailable = this.currentLocationState.value is CurrentLocationState.Unavailable
                    val resultsEmpty = (this.resultsState.value as List<*>).isEmpty()
                    val enabled = this.enabled
                    val onConfirm = this.onConfirm
                    val pickState = this.pickState
                    val loadingState = this.loadingState
                    val actionLabel = this.actionLabel
                    Box(element, contentAlignment = Alignment.TopStart) {
                    FamilyMap(tileProvider, tileContentDescription, noItems, mapCoordinate, noItems,
                        onMarkerClick, selectedCoordinate, cameraTarget,
                        onMapTap, onRenderStateChange,
                        snapshot, onCameraChange, Modifier) { _, _, _ -> mapContent() }

                    val companion = Modifier
                    val fullWidth = companion.fillMaxWidth()
                    val safeDrawing = WindowInsets.safeDrawing
                    val columnModifier = fullWidth
                        .windowInsetsPadding(safeDrawing.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top))
                        .padding(horizontal = 12.dp, vertical = 8.dp)
                    Column(columnModifier, verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
                    FloatingSurface { searchPanel() }

                    // Row with the current-location control, shown only while the results list is empty
                    if (resultsEmpty) {
                        val rowModifier = companion.fillMaxWidth()
                        Row(rowModifier, horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
                        val shape = CircleShape
                        FloatingSurface(shape = shape) { locationContent() }
                        }
                    }

                    if (mapTilesStatusMessage != null) {
                        FloatingSurface(shape = BrataNoShapes.Control) {
                            Text(mapTilesStatusMessage, modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp))
                        }
                    }
                    if (locationUnavailable) {
                        FloatingSurface(shape = BrataNoShapes.Control) {
                            Text(
                                stringResource(R.string.picker_location_unavailable),
                                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                            )
                        }
                    }
                    }

                    // Bottom sheet anchored to the bottom of the box, shown only while the results list is empty
                    if (resultsEmpty) {
                        val sheetShape = RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp)
                        val sheetModifier = companion.align(Alignment.BottomCenter).fillMaxWidth()
                        val colorsLocal = LocalBrataNoColors.current
                        Surface(
                            sheetModifier.warmShadow(sheetShape, colorsLocal.warmShadow), sheetShape,
                            colorsLocal.surface,
                        ) {
                                MapLocationPickerConfirmSheet(pick, enabled, onConfirm,
                                    pickState, loadingState, actionLabel)
                        }
                    }
                    }
            }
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
    pickState: MutableState<*>,
    currentLocationState: MutableState<*>,
    queryState: MutableState<*>,
    resultsState: MutableState<*>,
    loadingState: MutableState<*>,
    errorState: MutableState<*>,
    searchJobState: MutableState<*>,
    renderState: MutableState<*>,
    cameraState: MutableState<*>,
    markerState: MutableState<*>,
    strings: AndroidAppStrings,
    onClose: () -> Unit,
    text: String,
    searchExpandedState: MutableState<*>,
    searchFocusState: MutableState<*>,
    context: Context,
    launcher: ManagedActivityResultLauncher<*, *>,
    locationSource: CurrentLocationSource,
    enabled: Boolean,
    onConfirm: (Any?) -> Unit,
    actionLabel: String,
) {
    MapLocationPickerKtExternalSyntheticLambda1(tileProvider, snapshot, scope, source, pickState, currentLocationState,
        queryState, resultsState, loadingState, errorState, searchJobState, renderState, cameraState, markerState,
        strings, onClose, text, searchExpandedState, searchFocusState, context, launcher, locationSource, enabled,
        onConfirm, actionLabel)()
}

// The chosen place (or how to choose one) and the confirm button.
@Suppress("UNCHECKED_CAST")
@Composable
private fun MapLocationPickerConfirmSheet(
    pick: MapLocationPick?,
    enabled: Boolean,
    onConfirm: (Any?) -> Unit,
    pickState: MutableState<*>,
    loadingState: MutableState<*>,
    actionLabel: String,
) {
    val isResolving = loadingState.value as Boolean
    Column(
        Modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        val label = when {
            isResolving -> stringResource(R.string.place_resolving)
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
            { (pickState.value as MapLocationPick?)?.let(onConfirm) },
            enabled = enabled && pick != null && !isResolving,
        )
    }
}
