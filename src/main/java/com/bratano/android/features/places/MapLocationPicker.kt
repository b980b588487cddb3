package com.bratano.android.features.places

import android.Manifest

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.bratano.android.R
import com.bratano.android.config.MapTileProvider
import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.PlaceSearchResult
import com.bratano.android.features.map.CurrentLocationSource
import com.bratano.android.features.map.CurrentLocationState
import com.bratano.android.features.map.LocationAccess
import com.bratano.android.features.map.MapCameraSnapshot
import com.bratano.android.features.map.MapRenderState
import com.bratano.android.features.map.MapViewport
import com.bratano.android.features.map.NearbyPlacesState
import com.bratano.android.features.map.currentLocationAccess
import com.bratano.android.features.map.getCameraTarget
import com.bratano.android.features.map.locateCurrentPosition
import com.bratano.android.features.map.nearbyPlacesRequest
import com.bratano.android.i18n.rememberAppStrings
import com.bratano.android.location.AndroidCurrentLocationSource

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

val MAP_LOCATION_PICKER_DEFAULT_CAMERA =
    MapCameraSnapshot(Coordinate(39.5, -98.35), 3.0)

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
    val selectedPickState = remember {
        mutableStateOf(
            initialCoordinate?.let { coordinate ->
                MapLocationPick(coordinate = coordinate, name = initialName.orEmpty())
            },
        )
    }
    val selectedPick by selectedPickState
    val isResolving = remember { mutableStateOf(false) }
    val searchJob = remember { mutableStateOf<Job?>(null) }
    val queryState = remember { mutableStateOf("") }
    val query by queryState
    val lastPickedNameState = remember { mutableStateOf<String?>(null) }
    val lastPickedName by lastPickedNameState
    val suggestionsState = remember { mutableStateOf<List<PlaceSearchResult>>(emptyList()) }
    var suggestions by suggestionsState
    val isSearchingState = remember { mutableStateOf(false) }
    var isSearching by isSearchingState
    val searchFailedState = remember { mutableStateOf(false) }
    var searchFailed by searchFailedState
    val cameraState = remember { mutableStateOf<MapCameraSnapshot?>(null) }
    val nearbyStateHolder = remember { mutableStateOf<NearbyPlacesState>(NearbyPlacesState.Hidden) }
    var nearbyState by nearbyStateHolder
    val mapRenderState = remember { mutableStateOf<MapRenderState>(MapRenderState.Loading) }
    val currentLocationState = remember {
        mutableStateOf<CurrentLocationState>(
            CurrentLocationState.Idle(context.currentLocationAccess()),
        )
    }
    var showPermissionDeniedDialog by remember { mutableStateOf(false) }
    val initialSnapshot = remember {
        initialCoordinate?.let { coordinate ->
            MapCameraSnapshot(coordinate, 14.0)
        } ?: MAP_LOCATION_PICKER_DEFAULT_CAMERA
    }

    // The answer to the location permission request: denied keeps the pin, a grant locates right away.
    val locationPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
    ) { permissions ->
        val granted = when {
            permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true -> LocationAccess.PRECISE
            permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true -> LocationAccess.APPROXIMATE
            else -> LocationAccess.NONE
        }
        if (granted != LocationAccess.NONE) {
            scope.mapLocationPickerDialogLocate(
                currentLocationState, currentLocationSource, searchJob, suggestionsState, selectedPickState,
                isResolving, source, lastPickedNameState, queryState, granted,
            )
        } else {
            currentLocationState.value = CurrentLocationState.PermissionDenied()
            showPermissionDeniedDialog = true
        }
    }

    LaunchedEffect(
        Unit,
        block = MapLocationPickerMapLocationPickerDialogClosure2x1(
            context, initialCoordinate, scope, currentLocationState, currentLocationSource, searchJob,
            suggestionsState, selectedPickState, isResolving, source, lastPickedNameState, queryState,
        ),
    )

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
        try {
            suggestions = source.searchPlaces(trimmed, selectedPick?.coordinate)
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            searchFailed = true
            suggestions = emptyList()
        }
        isSearching = false
    }

    // Places around the map's center once the camera settles; zoomed far out shows none.
    LaunchedEffect(cameraState.value) {
        val snapshot = cameraState.value
        val span = if (snapshot == null) 0.0 else minOf(360.0 / Math.pow(2.0, snapshot.zoom.coerceIn(0.0, 24.0)), 180.0)
        val request = snapshot?.let { nearbyPlacesRequest(MapViewport(it.center, span, span)) } ?: run {
            nearbyState = NearbyPlacesState.Hidden
            return@LaunchedEffect
        }
        delay(600)
        nearbyState = NearbyPlacesState.Loading(request)
        nearbyState = try {
            NearbyPlacesState.Ready(request, source.fetchNearbyPlaces(request.center, request.radiusMeters))
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            NearbyPlacesState.Failed(request)
        }
    }

    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
    ) {
        MapLocationPickerKtExternalSyntheticLambda1(
            title, tileProvider, initialSnapshot, scope, source, selectedPickState, currentLocationState,
            searchJob, suggestionsState, isResolving, lastPickedNameState, queryState, mapRenderState, cameraState,
            nearbyStateHolder, strings, onDismissRequest, isSearchingState, searchFailedState, context,
            locationPermissionLauncher, currentLocationSource, confirmEnabled,
            { pick -> onLocationPicked(pick as MapLocationPick) }, confirmLabel,
        )()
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

// Takes [pick] as the chosen place and stops any search or name lookup still running.
@Suppress("UNCHECKED_CAST")
fun chooseLocation(
    searchJob: MutableState<*>,
    isResolving: MutableState<*>,
    selectedPick: MutableState<*>,
    suggestions: MutableState<*>,
    lastPickedName: MutableState<*>,
    query: MutableState<*>,
    pick: MapLocationPick,
) {
    val name = pick.name
    (searchJob.value as Job?)?.cancel()
    (isResolving as MutableState<Boolean>).value = false
    (selectedPick as MutableState<MapLocationPick?>).value = pick
    (suggestions as MutableState<List<PlaceSearchResult>>).value = emptyList()
    (lastPickedName as MutableState<String?>).value = name.takeIf(String::isNotBlank)
    (query as MutableState<String>).value = name
}

// Places the pin immediately, then resolves its name in the background.
@Suppress("UNCHECKED_CAST")
fun dropPin(
    scope: CoroutineScope,
    resolveJob: MutableState<*>,
    results: MutableState<*>,
    pick: MutableState<*>,
    isResolving: MutableState<*>,
    source: MapLocationPickerSource,
    suppressedQuery: MutableState<*>,
    query: MutableState<*>,
    coordinate: Coordinate,
) {
    val selectedPick = pick as MutableState<MapLocationPick?>
    (resolveJob.value as Job?)?.cancel()
    (results as MutableState<List<PlaceSearchResult>>).value = emptyList()
    selectedPick.value = MapLocationPick(coordinate = coordinate, name = "")
    (isResolving as MutableState<Boolean>).value = true
    (resolveJob as MutableState<Job?>).value = scope.launch {
        try {
            val result = source.reverseGeocode(coordinate)
            val resolved = MapLocationPick(
                coordinate = result.coordinate ?: coordinate,
                name = result.name.orEmpty(),
                address = result.metadata.address,
                metadata = result.metadata,
                placeId = result.placeId,
                placeFamilyId = result.placeFamilyId,
                isSaved = result.isSaved,
            )
            selectedPick.value = resolved
            (suppressedQuery as MutableState<String?>).value = resolved.name.takeIf(String::isNotBlank)
            (query as MutableState<String>).value = resolved.name
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            // The pin stays where it was dropped, without a name.
        }
        (isResolving as MutableState<Boolean>).value = false
    }
}

// Finds the user and drops the pin there; without a position the state says so.
@Suppress("UNCHECKED_CAST")
internal fun CoroutineScope.mapLocationPickerDialogLocate(
    locationState: MutableState<*>,
    locationSource: CurrentLocationSource,
    resolveJob: MutableState<*>,
    results: MutableState<*>,
    pick: MutableState<*>,
    isResolving: MutableState<*>,
    source: MapLocationPickerSource,
    suppressedQuery: MutableState<*>,
    query: MutableState<*>,
    access: LocationAccess,
) {
    val state = locationState as MutableState<CurrentLocationState>
    state.value = CurrentLocationState.Locating(access)
    launch {
        val located = locateCurrentPosition(locationSource, access)
        state.value = located
        val target = getCameraTarget(located) ?: return@launch
        dropPin(this@mapLocationPickerDialogLocate, resolveJob, results, pick, isResolving, source, suppressedQuery, query, target)
    }
}
