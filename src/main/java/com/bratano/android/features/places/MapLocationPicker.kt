package com.bratano.android.features.places

import android.Manifest

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.bratano.android.R
import com.bratano.android.config.MapTileProvider
import com.bratano.android.core.model.Coordinate
import com.bratano.android.features.map.CurrentLocationSource
import com.bratano.android.features.map.CurrentLocationState
import com.bratano.android.features.map.LocationAccess
import com.bratano.android.features.map.MapCameraSnapshot
import com.bratano.android.features.map.MapRenderState
import com.bratano.android.features.map.MapViewport
import com.bratano.android.features.map.NearbyPlacesState
import com.bratano.android.features.map.currentLocationAccess
import com.bratano.android.i18n.rememberAppStrings
import com.bratano.android.location.AndroidCurrentLocationSource

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

val MAP_LOCATION_PICKER_DEFAULT_CAMERA =
    MapCameraSnapshot(Coordinate(39.5, -98.35), zoom = 3.0)

@Composable
fun MapLocationPickerDialog(
    title: String,
    source: MapLocationPickerSource,
    onDismissRequest: () -> Unit,
    onLocationPicked: (MapLocationPick) -> Unit,
    confirmLabel: String = stringResource(R.string.place_use_this_location),
    confirmEnabled: Boolean = false,
    initialCoordinate: Coordinate?,
    initialName: String? = null,
    tileProvider: MapTileProvider = remember { MapTileProvider.fromBuildConfig() },
) {
    val context = LocalContext.current
    val strings = rememberAppStrings()
    val currentLocationSource: CurrentLocationSource = remember(context) {
        AndroidCurrentLocationSource(context)
    }
    val scope = rememberCoroutineScope()
    var selectedPick by remember {
        mutableStateOf(
            initialCoordinate?.let { coordinate ->
                MapLocationPick(coordinate = coordinate, name = initialName.orEmpty())
            },
        )
    }
    var isResolving by remember { mutableStateOf(false) }
    var searchJob by remember { mutableStateOf<Job?>(null) }
    var query by remember { mutableStateOf("") }
    var lastPickedName by remember { mutableStateOf<String?>(null) }
    var suggestions by remember { mutableStateOf<List<PlaceSearchSuggestion>>(emptyList()) }
    var isSearching by remember { mutableStateOf(false) }
    var searchFailed by remember { mutableStateOf(false) }
    var viewport by remember { mutableStateOf<MapViewport?>(null) }
    var nearbyState by remember { mutableStateOf<NearbyPlacesState>(NearbyPlacesState.Hidden) }
    var mapRenderState by remember { mutableStateOf<MapRenderState>(MapRenderState.Loading) }
    var currentLocationState by remember {
        mutableStateOf<CurrentLocationState>(
            CurrentLocationState.Idle(currentLocationAccess(context)),
        )
    }
    var showPermissionDeniedDialog by remember { mutableStateOf(false) }
    val initialSnapshot = remember {
        initialCoordinate?.let { coordinate ->
            MapCameraSnapshot(coordinate = coordinate, zoom = 14.0)
        } ?: MAP_LOCATION_PICKER_DEFAULT_CAMERA
    }

    fun choose(pick: MapLocationPick) {
        val name = pick.name
        searchJob?.cancel()
        isResolving = false
        selectedPick = pick
        suggestions = emptyList()
        lastPickedName = name.takeIf(String::isNotBlank)
        query = name
    }

    // Places the pin immediately, then resolves its name in the background.
    fun dropPin(coordinate: Coordinate) {
        searchJob?.cancel()
        suggestions = emptyList()
        selectedPick = MapLocationPick(coordinate = coordinate, name = "")
        isResolving = true
        searchJob = scope.launch {
            when (val result = source.reverseGeocode(coordinate)) {
                is ReverseGeocodeOutcome.Success -> {
                    selectedPick = result.pick
                    lastPickedName = result.pick.name.takeIf(String::isNotBlank)
                    query = result.pick.name
                }

                is ReverseGeocodeOutcome.Failure -> Unit
            }
            isResolving = false
        }
    }

    fun locate(access: LocationAccess) {
        currentLocationState = CurrentLocationState.Locating(access)
        scope.launch {
            when (val outcome = currentLocationSource.currentLocation()) {
                is CurrentLocationOutcome.Success -> {
                    currentLocationState = CurrentLocationState.Idle(access)
                    dropPin(outcome.coordinate)
                }

                is CurrentLocationOutcome.Failure -> {
                    currentLocationState = CurrentLocationState.Failed(
                        access = access,
                        message = outcome.message,
                    )
                }
            }
        }
    }

    val locationPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { granted ->
        if (granted) {
            locate(currentLocationState.access)
        } else {
            showPermissionDeniedDialog = true
        }
    }

    LaunchedEffect(Unit) {
        val access = currentLocationAccess(context)
        currentLocationState = CurrentLocationState.Idle(access)
        if (initialCoordinate == null && currentLocationSource.hasPermission()) {
            locate(access)
        }
    }

    LaunchedEffect(query) {
        val trimmed = query.trim()
        if (trimmed.isEmpty() || trimmed == lastPickedName) {
            suggestions = emptyList()
            isSearching = false
            searchFailed = false
            return@LaunchedEffect
        }
        delay(320)
        isSearching = true
        searchFailed = false
        when (val result = source.searchLocations(trimmed, selectedPick?.coordinate)) {
            is LocationSearchOutcome.Success -> {
                suggestions = result.suggestions
            }

            is LocationSearchOutcome.Failure -> {
                searchFailed = true
                suggestions = emptyList()
            }
        }
        isSearching = false
    }

    LaunchedEffect(viewport) {
        val vp = viewport ?: run {
            nearbyState = NearbyPlacesState.Hidden
            return@LaunchedEffect
        }
        delay(600)
        nearbyState = NearbyPlacesState.Loading
        nearbyState = when (val outcome = source.loadNearbyPlaces(vp)) {
            is NearbyPlacesOutcome.Success -> NearbyPlacesState.Loaded(outcome.places)
            is NearbyPlacesOutcome.Failure -> NearbyPlacesState.Failed(outcome.message)
        }
    }

    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
    ) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.surface,
        ) {
            MapLocationPickerContent(
                title = title,
                tileProvider = tileProvider,
                initialSnapshot = initialSnapshot,
                selectedPick = selectedPick,
                query = query,
                suggestions = suggestions,
                isSearching = isSearching,
                isResolving = isResolving,
                searchFailed = searchFailed,
                viewport = viewport,
                nearbyState = nearbyState,
                mapRenderState = mapRenderState,
                currentLocationState = currentLocationState,
                strings = strings,
                onQueryChange = { query = it },
                onChoose = { pick -> choose(pick) },
                onClear = {
                    searchJob?.cancel()
                    selectedPick = null
                    lastPickedName = null
                    query = ""
                    suggestions = emptyList()
                },
                onDropPin = { coordinate -> dropPin(coordinate) },
                onLocateMe = {
                    if (currentLocationSource.hasPermission()) {
                        locate(currentLocationAccess(context))
                    } else {
                        locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                    }
                },
                onOpenLocationSettings = { context.startActivity(locationSettingsIntent(context)) },
                onViewportChange = { viewport = it },
                onMapRenderStateChange = { mapRenderState = it },
                onPickNearbyPlace = { place ->
                    choose(MapLocationPick(coordinate = place.coordinate, name = place.name))
                    nearbyState = NearbyPlacesState.Hidden
                },
                onCancel = onDismissRequest,
                onConfirm = { selectedPick?.let(onLocationPicked) },
                confirmLabel = confirmLabel,
                confirmEnabled = confirmEnabled && selectedPick != null,
            )
        }
    }

    // Shown when the location permission request was denied.
    if (showPermissionDeniedDialog) {
        AlertDialog(
            onDismissRequest = { showPermissionDeniedDialog = false },
            confirmButton = {
                TextButton(onClick = { showPermissionDeniedDialog = false }) {
                    Text(stringResource(R.string.common_ok))
                }
            },
            title = { Text(stringResource(R.string.location_permission_denied_title)) },
            text = { Text(stringResource(R.string.location_permission_denied_message)) },
        )
    }
}
