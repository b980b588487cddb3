/*
 * Shows a full-screen dialog where the user picks a map location by searching, tapping the map,
 * choosing a nearby place or using the device position, and then confirms it.
 * MapLocationPickerDialog holds all the state and passes it to MapLocationPickerContent, which
 * draws the map, the search panel and the bottom sheet and sends each user action back as a
 * callback. A query change starts a delayed search, a viewport change starts a delayed
 * nearby-places fetch, and a pin drop or location fix starts a reverse-geocode lookup that any
 * later pick cancels. The top-level chooseLocation, dropPin and mapLocationPickerDialogLocate
 * repeat the dialog's local steps over MutableState holders that are passed in and cast to their
 * value types.
 */
package com.bratano.android.features.places

import android.Manifest
import android.content.Context
import android.content.Intent
import android.provider.Settings

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.ui.Alignment
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.bratano.android.core.designsystem.BrataNoShapes
import com.bratano.android.core.designsystem.FloatingSurface
import com.bratano.android.core.designsystem.LocalBrataNoColors
import com.bratano.android.core.designsystem.warmShadow
import com.bratano.android.features.map.CurrentLocationMarker
import com.bratano.android.features.map.FamilyMap
import com.bratano.android.features.map.NearbyPlaceMarker
import com.bratano.android.features.map.SelectedPlaceMarker
import com.bratano.android.features.map.coordinatesRepresentSamePlace
import com.bratano.android.features.map.mapMarker
import com.bratano.android.features.map.mapTilesStatusMessage
import java.util.Locale
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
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
import com.bratano.android.core.model.NearbyPlaceResult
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
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.i18n.rememberAppStrings
import com.bratano.android.ui.placePickerSheetContent
import com.bratano.android.location.AndroidCurrentLocationSource

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Camera used when no initialCoordinate is given: this fixed center at zoom 3, so the picker opens
 * on a wide view.
 */
val MAP_LOCATION_PICKER_DEFAULT_CAMERA =
    MapCameraSnapshot(Coordinate(39.5, -98.35), 3.0)

/**
 * onLocationPicked is called only from the confirm button, and only with a non-null pick. Because
 * confirmEnabled defaults to false and is ANDed with the pick being non-null, a caller must pass
 * true for the button to ever become enabled.
 */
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
    requireName: Boolean = false,
) {
    val context = LocalContext.current
    val strings = rememberAppStrings()
    // Keyed on context, so the location source is built again only when the context changes.
    val currentLocationSource: CurrentLocationSource = remember(context) {
        AndroidCurrentLocationSource(context)
    }
    // Jobs started here belong to the composition and are cancelled when the dialog leaves it.
    val scope = rememberCoroutineScope()
    // Kept as a holder and not only as a delegate because the same holder goes to the sheet as
    // pickState. It starts null when there is no initial coordinate; otherwise it starts with
    // initialName, or an empty name.
    val selectedPickState = remember {
        mutableStateOf(
            initialCoordinate?.let { coordinate ->
                MapLocationPick(coordinate = coordinate, name = initialName.orEmpty())
            },
        )
    }
    var selectedPick by selectedPickState
    // True while a dropped pin's name is being looked up; it drives the search-field spinner and
    // marks the sheet busy.
    var isResolving by remember { mutableStateOf(false) }
    // Holds the pin's name-lookup job, so a later pick, pin or clear can cancel it. The typed
    // search runs in its own LaunchedEffect and is not held here.
    var searchJob by remember { mutableStateOf<Job?>(null) }
    var query by remember { mutableStateOf("") }
    // When the trimmed query equals this name the search effect clears results and does not
    // search. For example, choosing "Home" sets both query and this to "Home", so no search runs
    // for the chosen name.
    var lastPickedName by remember { mutableStateOf<String?>(null) }
    var suggestions by remember { mutableStateOf<List<PlaceSearchResult>>(emptyList()) }
    var isSearching by remember { mutableStateOf(false) }
    var searchFailed by remember { mutableStateOf(false) }
    // Null until the map reports its first camera; while null, nearby places stay hidden.
    var viewport by remember { mutableStateOf<MapViewport?>(null) }
    var nearbyState by remember { mutableStateOf<NearbyPlacesState>(NearbyPlacesState.Hidden) }
    var mapRenderState by remember { mutableStateOf<MapRenderState>(MapRenderState.Loading) }
    // Starts as Idle with the grant held at first composition; the first LaunchedEffect reads the
    // grant again.
    var currentLocationState by remember {
        mutableStateOf<CurrentLocationState>(
            CurrentLocationState.Idle(currentLocationAccess(context)),
        )
    }
    var showPermissionDeniedDialog by remember { mutableStateOf(false) }
    // Built once with no keys, so a later change to initialCoordinate does not move the starting
    // camera. An initial coordinate opens at zoom 14; otherwise the default wide camera is used.
    val initialSnapshot = remember {
        initialCoordinate?.let { coordinate ->
            MapCameraSnapshot(coordinate, 14.0)
        } ?: MAP_LOCATION_PICKER_DEFAULT_CAMERA
    }

    // Used for search results and nearby places. It cancels any pending name lookup first, so a
    // late reverse-geocode result cannot replace the place the user chose.
    fun choose(pick: MapLocationPick) {
        val name = pick.name
        searchJob?.cancel()
        isResolving = false
        selectedPick = pick
        suggestions = emptyList()
        // A blank name stores null here and sets the query to "", and the search effect then just
        // clears the results.
        lastPickedName = name.takeIf(String::isNotBlank)
        query = name
    }

    // Places the pin immediately, then resolves its name in the background.
    fun dropPin(coordinate: Coordinate) {
        // Only the newest pin's lookup may write the pick, so the previous lookup is cancelled
        // before the pin moves.
        searchJob?.cancel()
        suggestions = emptyList()
        // The pin shows at once with an empty name; the sheet stays busy through isResolving until
        // the lookup ends.
        selectedPick = MapLocationPick(coordinate = coordinate, name = "")
        isResolving = true
        searchJob = scope.launch {
            // The pin stays where it was dropped, without a name, when the lookup fails.
            when (val result = runCatching { source.reverseGeocode(coordinate) }.getOrNull()) {
                null -> Unit
                else -> {
                    // The lookup's own coordinate wins when present; otherwise the pick stays at
                    // the tapped coordinate with the resolved details attached.
                    selectedPick = MapLocationPick(
                        coordinate = result.coordinate ?: coordinate,
                        name = result.name.orEmpty(),
                        address = result.metadata.address,
                        metadata = result.metadata,
                        placeId = result.placeId,
                        placeFamilyId = result.placeFamilyId,
                        isSaved = result.isSaved,
                    )
                    // Set together with the query below, so the search effect sees the resolved
                    // name as already picked and does not search it.
                    lastPickedName = result.name?.takeIf(String::isNotBlank)
                    query = result.name.orEmpty()
                }
            }
            // Reached after both a result and a failed lookup, so the busy state clears either
            // way.
            isResolving = false
        }
    }

    // Sets Locating first, which disables the locate button and shows its spinner until the
    // outcome arrives.
    fun locate(access: LocationAccess) {
        currentLocationState = CurrentLocationState.Locating(access)
        scope.launch {
            // Ready with the position (the pin drops there), else unavailable or denied.
            val outcome = locateCurrentPosition(currentLocationSource, access)
            currentLocationState = outcome
            // When the outcome gives a camera target, the pin drops there through the local
            // dropPin, which starts a name lookup for that spot.
            getCameraTarget(outcome)?.let { coordinate -> dropPin(coordinate) }
        }
    }

    // On grant, the access is read again and locating starts. On denial, the location state
    // records it and the explanation dialog opens.
    val locationPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { granted ->
        if (granted) {
            locate(context.currentLocationAccess())
        } else {
            currentLocationState = CurrentLocationState.PermissionDenied()
            showPermissionDeniedDialog = true
        }
    }

    // Runs once. It locates on its own only when there is no initial coordinate and some location
    // grant is already held, so opening the picker never prompts for permission.
    LaunchedEffect(Unit) {
        // Goes through the private wrapper, which returns the same value as
        // context.currentLocationAccess().
        val access = currentLocationAccess(context)
        currentLocationState = CurrentLocationState.Idle(access)
        if (initialCoordinate == null && access != LocationAccess.NONE) {
            locate(access)
        }
    }

    // Restarts on every query change, and each restart cancels the previous run. The delay
    // therefore works as a debounce: typing "caf" then "cafe" within 320 ms sends only one search,
    // for "cafe".
    LaunchedEffect(query) {
        val trimmed = query.trim()
        // An empty query, or one equal to the name just picked, clears results and flags without
        // any request.
        if (trimmed.isEmpty() || trimmed == lastPickedName) {
            suggestions = emptyList()
            isSearching = false
            searchFailed = false
            return@LaunchedEffect
        }
        delay(320)
        isSearching = true
        searchFailed = false
        // The current pick's coordinate, or null when nothing is picked, goes along with the text
        // for the source to use.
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

    // Restarts on each viewport change; the 600 ms wait lets panning and zooming settle before one
    // fetch.
    LaunchedEffect(viewport) {
        val vp = viewport ?: run {
            nearbyState = NearbyPlacesState.Hidden
            return@LaunchedEffect
        }
        delay(600)
        // Zoomed far out there is no nearby request, and no places are shown.
        val request = nearbyPlacesRequest(vp) ?: run {
            nearbyState = NearbyPlacesState.Hidden
            return@LaunchedEffect
        }
        // Loading is set before the fetch and is then replaced by Ready with the places, or by
        // Failed for the same request.
        nearbyState = NearbyPlacesState.Loading(request)
        nearbyState = try {
            NearbyPlacesState.Ready(request, source.fetchNearbyPlaces(request.center, request.radiusMeters))
        } catch (error: CancellationException) {
            // A cancelled fetch ends without writing Failed, leaving the state to the run that
            // replaced it.
            throw error
        } catch (_: Exception) {
            NearbyPlacesState.Failed(request)
        }
    }

    // Full width and no system-window fitting make the dialog draw edge to edge; the content pads
    // itself with the safe-drawing insets.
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
            // The content holds no picker state of its own; every change comes back through these
            // callbacks and lands in the state above.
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
                    if (context.currentLocationAccess() != LocationAccess.NONE) {
                        // A grant is already held, so locating starts directly with that access.
                        locate(currentLocationAccess(context))
                    } else {
                        // No grant yet: the system asks for fine location, and the launcher
                        // callback above handles the answer.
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
                requireName = requireName,
                pickState = selectedPickState,
            )
        }
    }

    // Shown when the location permission request was denied.
    if (showPermissionDeniedDialog) {
        // Both dismissing and OK only close this notice; the location state stays
        // PermissionDenied.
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
    // Each holder is cast to the value type it has to carry. The casts are unchecked, so a holder
    // of another type is not caught at this point. The steps follow the dialog's local choose:
    // cancel the lookup, clear busy, set the pick, clear results, set the suppressed name, set the
    // query.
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
    // The same holder is written here right away and later from the lookup coroutine.
    val selectedPick = pick as MutableState<MapLocationPick?>
    (resolveJob.value as Job?)?.cancel()
    (results as MutableState<List<PlaceSearchResult>>).value = emptyList()
    // Placeholder pick at the tapped spot with an empty name, shown until the lookup returns.
    selectedPick.value = MapLocationPick(coordinate = coordinate, name = "")
    (isResolving as MutableState<Boolean>).value = true
    (resolveJob as MutableState<Job?>).value = scope.launch {
        try {
            // Suspends on the source; an exception from it leaves the empty-named placeholder in
            // place.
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
            // The lookup's coordinate wins when present, as in the dialog's local dropPin.
            selectedPick.value = resolved
            (suppressedQuery as MutableState<String?>).value = resolved.name.takeIf(String::isNotBlank)
            (query as MutableState<String>).value = resolved.name
        } catch (error: CancellationException) {
            // A cancelled lookup leaves here without reaching the isResolving reset below; the
            // caller that cancelled it sets that flag itself.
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
    // Locating is set before the coroutine starts, so the UI is busy from the moment of the call.
    val state = locationState as MutableState<CurrentLocationState>
    state.value = CurrentLocationState.Locating(access)
    launch {
        val located = locateCurrentPosition(locationSource, access)
        state.value = located
        // No camera target means no pin; the state keeps the outcome, such as unavailable or
        // denied.
        val target = getCameraTarget(located) ?: return@launch
        // The lookup is launched in the outer receiver scope and not in this child coroutine, so
        // it runs as a sibling of the locate job.
        dropPin(this@mapLocationPickerDialogLocate, resolveJob, results, pick, isResolving, source, suppressedQuery, query, target)
    }
}

/** The system screen where location can be turned on. */
fun locationSettingsIntent(context: Context): Intent =
    Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

/**
 * The picker over its map (what MapLocationPickerKtExternalSyntheticLambda1/11/12/13 draw): the map with nearby places,
 * the user's position and the pin; the search panel; the locate button; the map and location notices; the confirm sheet.
 */
@Composable
fun MapLocationPickerContent(
    title: String,
    tileProvider: MapTileProvider,
    initialSnapshot: MapCameraSnapshot,
    selectedPick: MapLocationPick?,
    query: String,
    suggestions: List<PlaceSearchResult>,
    isSearching: Boolean,
    isResolving: Boolean,
    searchFailed: Boolean,
    viewport: MapViewport?,
    nearbyState: NearbyPlacesState,
    mapRenderState: MapRenderState,
    currentLocationState: CurrentLocationState,
    strings: AndroidAppStrings,
    onQueryChange: (String) -> Unit,
    onChoose: (MapLocationPick) -> Unit,
    onClear: () -> Unit,
    onDropPin: (Coordinate) -> Unit,
    onLocateMe: () -> Unit,
    onOpenLocationSettings: () -> Unit,
    onViewportChange: (MapViewport) -> Unit,
    onMapRenderStateChange: (MapRenderState) -> Unit,
    onPickNearbyPlace: (NearbyPlaceResult) -> Unit,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    confirmLabel: String,
    confirmEnabled: Boolean,
    requireName: Boolean,
    pickState: MutableState<MapLocationPick?>,
) {
    // A blank name falls back to the coordinate, formatted with Locale.US so the decimal mark is
    // always a dot. For example, 40.7 and -74.0 give "40.70000, -74.00000".
    val pinName = selectedPick?.let { pick ->
        pick.name.ifBlank { String.format(Locale.US, "%.5f, %.5f", pick.coordinate.latitude, pick.coordinate.longitude) }
    }
    // The accessibility text for the map names the pin when there is one.
    val mapDescription = if (pinName == null) {
        stringResource(R.string.picker_map_a11y)
    } else {
        stringResource(R.string.picker_map_pin_a11y, pinName)
    }
    // The same target moves the camera and places the current-location marker.
    val cameraTarget = getCameraTarget(currentLocationState)
    Box(Modifier.fillMaxSize()) {
        // The map receives the pick's coordinate and the camera target, gets onDropPin and the
        // render-state callback to call, and draws markers in its trailing content.
        FamilyMap(
            tileProvider, mapDescription, emptyList(), initialSnapshot.center, emptyList(), {},
            selectedPick?.coordinate, cameraTarget, onDropPin, onMapRenderStateChange, initialSnapshot,
            { snapshot ->
                // Visible span in degrees halves with each zoom level, capped at 180.
                val span = minOf(360.0 / Math.pow(2.0, snapshot.zoom.coerceIn(0.0, 24.0)), 180.0)
                // Worked numbers: zoom 3 gives 360/8 = 45 degrees, zoom 0 gives 360 capped to 180,
                // and zoom 14 gives about 0.022. The same span is used for both axes.
                onViewportChange(MapViewport(snapshot.center, span, span))
            },
            Modifier,
        ) { _, _, _ ->
            // Nearby places at the same spot as the current pick are not shown separately.
            val places = (nearbyState as? NearbyPlacesState.Ready)?.places.orEmpty().filterNot { place ->
                selectedPick != null && coordinatesRepresentSamePlace(place.coordinate, selectedPick.coordinate)
            }
            // At most 12 markers are drawn, after places at the pick's spot are removed, in the
            // order the Ready state holds them.
            for (place in places.take(12)) {
                NearbyPlaceMarker(place.name, false, { onPickNearbyPlace(place) }, Modifier.mapMarker(place.coordinate))
            }
            cameraTarget?.let { CurrentLocationMarker(Modifier.mapMarker(it)) }
            selectedPick?.let { SelectedPlaceMarker(Modifier.mapMarker(it.coordinate)) }
        }

        // The dialog draws edge to edge, so this column keeps clear of the top and side system
        // bars.
        Column(
            Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top))
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The field's spinner shows for a running search and for a pin's name lookup alike.
            FloatingSurface {
                MapLocationPickerSearchPanel(
                    title, query, suggestions, isSearching || isResolving, searchFailed, strings, onQueryChange, onChoose,
                    onClear, onCancel,
                )
            }
            // The current-location control, shown only while the results list is empty.
            if (suggestions.isEmpty()) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    FloatingSurface(shape = CircleShape) {
                        // The button cannot be pressed again while a fix is in progress.
                        val locating = currentLocationState is CurrentLocationState.Locating
                        IconButton(onLocateMe, enabled = !locating) {
                            if (locating) {
                                CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
                            } else {
                                Icon(Icons.Default.MyLocation, contentDescription = strings(R.string.picker_use_my_location))
                            }
                        }
                    }
                }
            }
            // Shown only when the tile state yields a message.
            mapTilesStatusMessage(mapRenderState, strings)?.let { message ->
                FloatingSurface(shape = BrataNoShapes.Control) {
                    Text(message, Modifier.padding(horizontal = 12.dp, vertical = 8.dp))
                }
            }
            // Only the Unavailable state gets this notice, together with a shortcut to the system
            // location settings.
            if (currentLocationState is CurrentLocationState.Unavailable) {
                FloatingSurface(shape = BrataNoShapes.Control) {
                    Row(Modifier.padding(start = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(stringResource(R.string.picker_location_unavailable), Modifier.weight(1f))
                        TextButton(onOpenLocationSettings) { Text(stringResource(R.string.common_open_settings)) }
                    }
                }
            }
        }

        // The chosen place and the confirm button, anchored to the bottom while the results list is empty.
        if (suggestions.isEmpty()) {
            val sheetShape = RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp)
            val colors = LocalBrataNoColors.current
            // Inside, the sheet receives a busy flag wrapped in rememberUpdatedState that is true
            // while the name resolves or while confirming is not allowed. The builder returns a
            // composable, which is invoked at once.
            Surface(
                Modifier.align(Alignment.BottomCenter).fillMaxWidth().warmShadow(sheetShape, colors.warmShadow),
                sheetShape,
                colors.surface,
            ) {
                // The pick's name (required when saving a place), its address and the confirm button; busy while the name resolves.
                placePickerSheetContent(selectedPick, requireName, { onConfirm() }, pickState, rememberUpdatedState(isResolving || !confirmEnabled), confirmLabel)()
            }
        }
    }
}

// Cancel and title, the search field, a failed search, the results (saved places starred).
@Composable
private fun MapLocationPickerSearchPanel(
    title: String,
    query: String,
    suggestions: List<PlaceSearchResult>,
    isBusy: Boolean,
    searchFailed: Boolean,
    strings: AndroidAppStrings,
    onQueryChange: (String) -> Unit,
    onChoose: (MapLocationPick) -> Unit,
    onClear: () -> Unit,
    onCancel: () -> Unit,
) {
    Column {
        Row(Modifier.padding(end = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onCancel) { Text(stringResource(R.string.common_cancel)) }
            // The title is cut to one line so the header keeps a single row.
            Text(title, Modifier.weight(1f), fontWeight = FontWeight.SemiBold, maxLines = 1, style = MaterialTheme.typography.titleMedium)
        }
        // When busy, the trailing slot shows a spinner in place of the clear button; the clear
        // button needs a non-empty query.
        OutlinedTextField(
            query, onQueryChange, Modifier.fillMaxWidth().padding(horizontal = 12.dp).padding(bottom = 12.dp),
            placeholder = { Text(stringResource(R.string.place_search)) },
            trailingIcon = {
                if (isBusy) {
                    CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
                } else if (query.isNotEmpty()) {
                    IconButton(onClear) { Icon(Icons.Default.Clear, contentDescription = strings(R.string.picker_clear_search)) }
                }
            },
            singleLine = true,
        )
        // The polite live region makes screen readers announce the failure without interrupting.
        if (searchFailed) {
            Text(
                stringResource(R.string.picker_search_failed),
                Modifier.padding(horizontal = 12.dp).padding(bottom = 12.dp).semantics { liveRegion = LiveRegionMode.Polite },
                MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        if (suggestions.isNotEmpty()) {
            HorizontalDivider()
            // The results list is limited to 280 dp in height and scrolls inside that limit.
            Column(Modifier.heightIn(max = 280.dp).verticalScroll(rememberScrollState())) {
                for (result in suggestions) {
                    // Each result becomes a full pick with its id, family id, metadata and saved
                    // flag, so choosing it keeps those details.
                    val pick = MapLocationPick(
                        coordinate = result.coordinate,
                        name = result.name,
                        address = result.address,
                        metadata = result.metadata,
                        placeId = result.placeId,
                        placeFamilyId = result.placeFamilyId,
                        isSaved = result.isSaved,
                    )
                    // Tapping a row sends that pick to onChoose, which in the dialog runs the
                    // local choose.
                    Column(Modifier.fillMaxWidth().clickable { onChoose(pick) }.padding(horizontal = 16.dp, vertical = 8.dp)) {
                        // Saved places are marked with a star before their name.
                        Text(if (result.isSaved) "★ " + result.name else result.name, fontWeight = FontWeight.SemiBold)
                        // The address line appears only when the result has one, trimmed to one
                        // line.
                        result.address?.let { address ->
                            Text(
                                address,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                maxLines = 1,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                }
            }
        }
    }
}

// The grant the app holds now, as the dialog asks for it.
private fun currentLocationAccess(context: Context): LocationAccess = context.currentLocationAccess()

/**
 * Locates with a grant just given (the permission answer's path): the six states are, in order, the picker's search
 * job, results, pick, resolving flag, last picked name and query, whatever the permission callback calls them.
 */
internal fun locate(
    scope: CoroutineScope,
    state: MutableState<CurrentLocationState>,
    source: CurrentLocationSource,
    aroundMeLoaded: MutableState<*>,
    cameraSyncedWithState: MutableState<*>,
    placesRefreshEnabled: MutableState<*>,
    locationRefreshEnabled: MutableState<*>,
    locationPickerSource: MapLocationPickerSource,
    cameraPositionState: MutableState<*>,
    mapReady: MutableState<*>,
    accessOverride: LocationAccess,
) {
    // Passes its arguments on unchanged and in the same order, with scope as the receiver.
    scope.mapLocationPickerDialogLocate(
        state, source, aroundMeLoaded, cameraSyncedWithState, placesRefreshEnabled, locationRefreshEnabled,
        locationPickerSource, cameraPositionState, mapReady, accessOverride,
    )
}
