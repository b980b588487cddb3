/*
 * Hosts the signed-in map screen. One composable keeps all screen state in remembered Compose
 * holders and passes them to the map, the top and bottom controls, and the full-screen features
 * drawn over the map. Album content loads from the map-home repository, and it loads again
 * whenever the repository, sync generation, token or refreshKey changes. Most features opened over
 * the map increment refreshKey when they close or change data, and that increment is what reloads
 * the map. Map taps, search results and saved-place pins all feed one placeSelection state, which
 * back press or clearPlace resets. The helpers at the end frame coordinates on the map and turn a
 * tapped coordinate into a place.
 */
package com.bratano.android.features.map

import android.Manifest
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.bratano.android.BuildConfig
import com.bratano.android.DeepLink
import com.bratano.android.R
import com.bratano.android.config.MapTileProvider
import com.bratano.android.core.designsystem.FloatingSurface
import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.MapSnapshot
import com.bratano.android.core.model.MomentPin
import com.bratano.android.core.model.PlaceSearchResult
import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.core.network.AnalyticsCatchUpEntry
import com.bratano.android.core.network.AnalyticsCollectionRole
import com.bratano.android.core.network.AnalyticsEvent
import com.bratano.android.core.network.AnalyticsMomentSurface
import com.bratano.android.core.network.AnalyticsService
import com.bratano.android.core.network.MapViewTracker
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.addmemory.AddMemoryScreen
import com.bratano.android.features.albums.AlbumsRepository
import com.bratano.android.features.albums.AlbumsScreen
import com.bratano.android.features.catchup.CatchUpPlayer
import com.bratano.android.features.catchup.CatchUpRepository
import com.bratano.android.features.catchup.CatchUpRequest
import com.bratano.android.features.moments.MomentDetailRepository
import com.bratano.android.features.moments.MomentDetailScreen
import com.bratano.android.features.moments.MomentExplorerRepository
import com.bratano.android.features.moments.MomentExplorerScreen
import com.bratano.android.features.places.PlaceDetailContent
import com.bratano.android.features.places.PlaceDetailRepository
import com.bratano.android.features.places.PlaceDetailScreen
import com.bratano.android.features.places.SavedPlacesScreen
import com.bratano.android.features.profile.ProfileRepository
import com.bratano.android.features.profile.ProfileScreen
import com.bratano.android.features.settings.SettingsScreen
import com.bratano.android.features.sharing.SharedLinkRoute
import com.bratano.android.features.sharing.SharedLinkScreen
import com.bratano.android.features.sharing.SharedLinksScreen
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.features.uploads.LocalMomentUploadQueue
import com.bratano.android.features.uploads.LocalUploadChipPlacement
import com.bratano.android.i18n.rememberAppStrings
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLngBounds

/**
 * The signed-in hub: the family map of the album shown with its moments, places and location, the search and the
 * album chooser over it, and every other feature opened over the map (moments, moment detail, places, catch-up,
 * add memory with its photo-history import, albums, profile, settings, shared links). Deep links are answered
 * once the albums have loaded.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun MapHomeScreen(
    mapHomeRepository: MapHomeRepository,
    momentExplorerRepository: MomentExplorerRepository,
    momentDetailRepository: MomentDetailRepository,
    addMemoryRepository: AddMemoryRepository,
    albumsRepository: AlbumsRepository,
    placeDetailRepository: PlaceDetailRepository,
    profileRepository: ProfileRepository,
    sharingRepository: SharingRepository,
    catchUpRepository: CatchUpRepository,
    currentLocationSource: CurrentLocationSource,
    activeFamilyName: String?,
    syncGeneration: Int,
    token: String?,
    familyName: String?,
    deepLink: DeepLink?,
    onDeepLinkHandled: () -> Unit,
    mutationsAllowed: Boolean,
    analytics: AnalyticsService,
    mapViewTracker: MapViewTracker,
    sharedAlbumEducationStore: SharedPreferencesSharedAlbumEducationStore? = null,
    mapTileProvider: MapTileProvider = MapTileProvider(BuildConfig.MAP_TILE_NAME, BuildConfig.MAP_STYLE_URL, BuildConfig.MAP_ATTRIBUTION),
    onSignOut: () -> Unit,
) {
    val strings = rememberAppStrings()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // This holder is keyed on the repository, so a different repository starts again from an empty
    // MapHomeContent; the holders below are not keyed and keep their values across that change.
    val content = remember(mapHomeRepository) { mutableStateOf(MapHomeContent()) }
    // Starts true, so the loading notice at the top shows from the first frame. The first-moment
    // card at the bottom also waits until this is false.
    val isLoading = remember { mutableStateOf(true) }
    // Incrementing this value is the reload signal. It is a key of the loading effect and of the
    // shared-album intro state below.
    val refreshKey = remember { mutableIntStateOf(0) }
    val renderState = remember { mutableStateOf<MapRenderState>(MapRenderState.Loading) }
    val cameraSnapshot = remember { mutableStateOf<MapCameraSnapshot?>(null) }
    // This value keys the nearby-places effect, so each new viewport runs refreshNearbyPlaces
    // again. The holder is handed to MapHomeScreenLambda70 together with the camera callback.
    val nearbyViewport = remember { mutableStateOf<MapViewport?>(null) }
    val nearbyState = remember { mutableStateOf<NearbyPlacesState>(NearbyPlacesState.Hidden) }
    // The Idle state records the location grant held at first composition and is not checked again
    // on recomposition. onLocate reads the grant afresh on each tap.
    val locationState = remember { mutableStateOf<CurrentLocationState>(CurrentLocationState.Idle(context.currentLocationAccess())) }
    // Search and the album chooser over the map.
    val isMenuOpen = remember { mutableStateOf(false) }
    val isChooserOpen = remember { mutableStateOf(false) }
    val isSearchExpanded = remember { mutableStateOf(false) }
    val searchQuery = remember { mutableStateOf("") }
    val searchState = remember { mutableStateOf<MapPlaceSearchState>(MapPlaceSearchState.Idle) }
    val searchRetry = remember { mutableIntStateOf(0) }
    // One job slot is shared by the tap-to-place lookup, clearPlace and the collection selection
    // handler. choosePlace cancels the job held here before it starts a new one, so a late lookup
    // cannot overwrite a newer tap.
    val searchJob = remember { mutableStateOf<Job?>(null) }
    // The place chosen on the map, and the place (of a tapped moment or an own search result) opened as a page.
    val placeSelection = remember { mutableStateOf<MapPlaceSelectionState>(MapPlaceSelectionState.None) }
    val selectedSearchResult = remember { mutableStateOf<PlaceSearchResult?>(null) }
    val isSavingPlace = remember { mutableStateOf(false) }
    val placeError = remember { mutableStateOf<String?>(null) }
    val selectedMomentPlace = remember { mutableStateOf<SavedPlacePin?>(null) }
    // Starts with an empty id; the opened-place effect below replaces it as soon as a place is
    // opened.
    val placeDetail = remember { mutableStateOf(PlaceDetailContent("")) }
    // What opens over the map.
    val isShowingMoments = remember { mutableStateOf(false) }
    val isShowingSavedPlaces = remember { mutableStateOf(false) }
    val isShowingAlbums = remember { mutableStateOf(false) }
    val albumsOpenTo = remember { mutableStateOf<String?>(null) }
    val isShowingProfile = remember { mutableStateOf(false) }
    val isShowingSharedLinks = remember { mutableStateOf(false) }
    val isShowingSettings = remember { mutableStateOf(false) }
    val isAddingMemory = remember { mutableStateOf(false) }
    // Holds a place opened from the saved-places list or by a deep link. If selectedMomentPlace is
    // set at the same time, it takes precedence (see openedPlace).
    val placeDetailFallback = remember { mutableStateOf<SavedPlacePin?>(null) }
    val catchUp = remember { mutableStateOf<CatchUpRequest?>(null) }
    val linkedMomentId = remember { mutableStateOf<String?>(null) }
    val linkedShare = remember { mutableStateOf<SharedLinkRoute?>(null) }
    val deepLinkMessage = remember { mutableStateOf<String?>(null) }
    val actionNotice = remember { mutableStateOf<String?>(null) }
    // This flag is only remembered, not stored, so a dismissal lasts only while this screen stays
    // composed.
    val firstMomentDismissed = remember { mutableStateOf(false) }
    // Set while the first moment is being added; its upload's job is the one whose completion is celebrated.
    val firstMomentPending = remember { mutableStateOf(false) }
    // Set to the upload job id that AddMemoryScreen hands back, but only when firstMomentPending
    // was set. The upload completion collector receives this holder.
    val firstMomentJobId = remember { mutableStateOf<String?>(null) }

    // Rebuilt only when the repository changes. It captures the holders themselves rather than
    // their values, so it reads the values current at each call.
    val selectCollection = remember(mapHomeRepository) {
        CollectionSelectionHandler(
            scope, content, searchJob, placeSelection, selectedSearchResult, searchQuery, searchState,
            selectedMomentPlace, placeDetailFallback, mapHomeRepository, isLoading, mapViewTracker, analytics,
        )
    }
    // Reruns when the repository, sync generation, token or refreshKey changes. Each run reloads
    // the collection that content names as selected at launch time.
    LaunchedEffect(mapHomeRepository, syncGeneration, token, refreshKey.intValue) {
        loadCollection(mapHomeRepository, content.value.selectedCollectionId, content.value, isLoading, content, mapViewTracker, analytics)
    }
    // A null collections list means the album list has not loaded yet; the deep-link effect is
    // keyed on this flag.
    val hasCollections = content.value.collections != null
    // token is the album just joined by invite: the map shows it once the albums list holds it.
    val joinedListed = content.value.collections?.collections?.any { it.id == token } == true
    // Runs again when the joined album first appears in the list and then selects it; a later
    // change of token starts the check over.
    LaunchedEffect(token, joinedListed) { if (joinedListed) selectCollection(token!!) }
    // Keyed on hasCollections, so it runs again when the album list first arrives. The handler
    // receives the flag together with onDeepLinkHandled and every holder it may open.
    LaunchedEffect(deepLink, hasCollections) {
        handleMapHomeDeepLink(
            deepLink, hasCollections, onDeepLinkHandled, scope, mapHomeRepository, selectCollection, strings,
            momentDetailRepository, sharingRepository, isShowingMoments, isShowingSavedPlaces, isShowingAlbums,
            albumsOpenTo, isShowingProfile, isShowingSharedLinks, isShowingSettings, placeDetailFallback, catchUp,
            linkedMomentId, linkedShare, content, deepLinkMessage,
        )
    }
    // The search restarts when it opens or closes, when the query changes, or when retry
    // increments searchRetry. Restarting a LaunchedEffect cancels the coroutine still running
    // under the old keys.
    LaunchedEffect(isSearchExpanded.value, searchQuery.value, searchRetry.intValue) {
        MapHomeScreenMapHomeScreenClosure12x1(isSearchExpanded, searchQuery, searchState, mapHomeRepository, cameraSnapshot, content)
            .invoke(this)
    }
    LaunchedEffect(nearbyViewport.value) {
        refreshNearbyPlaces(mapHomeRepository, nearbyViewport, nearbyState)
    }
    // A place opened from a moment or a search result takes precedence over the fallback.
    // closePlace clears both, so the page closes fully.
    val openedPlace = selectedMomentPlace.value ?: placeDetailFallback.value
    // Keyed on the place id, so recomposing with the same place open does not reload it.
    LaunchedEffect(openedPlace?.id) {
        val place = openedPlace ?: return@LaunchedEffect
        // Uses the selected collection first, then the default one, and an empty id when the album
        // list has not loaded.
        val collectionId = content.value.selectedCollectionId ?: content.value.collections?.defaultCollection?.id.orEmpty()
        // Resetting first keeps the page from showing the previous place while loading. The
        // callback lets load publish content along the way, and its return value replaces whatever
        // was published.
        placeDetail.value = PlaceDetailContent(place.id)
        placeDetail.value = placeDetailRepository.load(place.id, collectionId, { placeDetail.value = it }, 30)
    }

    // Both location permissions are requested together; the granted-or-denied map goes to
    // MapHomeScreenLambda38, along with the location state, the scope and the source.
    val locationPermission = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        MapHomeScreenLambda38(locationState, scope, currentLocationSource, 1) as (Map<String, Boolean>) -> Unit,
    )
    // Reads the grant on each tap. Without any grant it requests both permissions. With a grant it
    // shows Locating at once and then launches a lookup whose Ready or Unavailable outcome is
    // written into locationState.
    val onLocate: () -> Unit = {
        val access = context.currentLocationAccess()
        if (access == LocationAccess.NONE) {
            locationPermission.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
        } else {
            locationState.value = CurrentLocationState.Locating(access)
            // Id 14 selects the locate body of DraggableNodeDragClosure2; that body casts the
            // scope it receives but does not otherwise use it.
            scope.launch { DraggableNodeDragClosure2(currentLocationSource, access, locationState, 14.toByte()).invoke(this) }
        }
    }
    // Built over the three search holders. The same action runs on back press, on both kinds of
    // result pick and when the search is collapsed.
    val closeSearch = MapHomeResetAction(
        isSearchExpanded.asAny(), searchQuery.asAny(), searchState.asAny(), 0,
    )
    // Built over the lookup job, the place selection and the chosen search result. It is handed to
    // the selection card, and to back press while no search is open.
    val clearPlace = MapHomeResetAction(
        searchJob.asAny(), placeSelection.asAny(), selectedSearchResult.asAny(), 2,
    )
    // Cancels any lookup still running and clears the old error. It then shows Resolving at once,
    // so the marker appears at the tap before a name arrives. The new job is stored so the next
    // tap or clearPlace can cancel it.
    val choosePlace: (Coordinate) -> Unit = { coordinate ->
        searchJob.value?.cancel()
        placeError.value = null
        placeSelection.value = MapPlaceSelectionState.Resolving(coordinate)
        searchJob.value = scope.launch {
            // resolveMapPlace turns every failure except cancellation into an unnamed place, so
            // the selection always ends as Selected unless the job is cancelled.
            placeSelection.value = resolveMapPlace(mapHomeRepository, content.value, coordinate)
        }
    }

    val snapshot = content.value.snapshot
    val pins = snapshot?.momentPins.orEmpty()
    val collection = selectedCollection(content.value)
    val albumName = content.value.selectedCollectionName ?: stringResource(R.string.collection_default_name)
    // Editing needs both the caller's permission and the album's edit right; an unloaded album
    // list counts as no edit right.
    val canEdit = mutationsAllowed && content.value.collections?.canEdit == true
    Box(modifier = Modifier.fillMaxSize()) {
        FamilyMap(
            mapTileProvider,
            stringResource(R.string.map_album_a11y, albumName),
            pins,
            snapshot?.center,
            snapshot?.savedPlaces.orEmpty(),
            { pin -> placeSelection.value = selectSavedPlace(strings, pin) },
            (placeSelection.value as? MapPlaceSelectionState.Selected)?.place?.coordinate,
            getCameraTarget(locationState.value),
            choosePlace,
            { renderState.value = it },
            cameraSnapshot.value,
            MapHomeScreenLambda70(
                cameraSnapshot.asAny(), placeSelection.asAny(), nearbyViewport.asAny(), 0,
            ) as (MapCameraSnapshot) -> Unit,
            Modifier.fillMaxSize(),
        ) { map, cameraMoveCount, cameraIdleCount ->
            val onFrame: (List<Coordinate>) -> Unit = { coordinates -> frameCoordinates(map, coordinates) }
            val onOpen = FamilyMapLambda10(placeDetailRepository, strings, placeSelection, selectedMomentPlace, 9) as (MomentPin) -> Unit
            MapHomeScreenLambda3(pins, map, cameraMoveCount, cameraIdleCount, onFrame as (Any?) -> Unit, onOpen as (Any?) -> Unit, Modifier.fillMaxSize(), 0)()
            (nearbyState.value as? NearbyPlacesState.Ready)?.places?.forEach { place ->
                NearbyPlaceMarker(place.name, false, { choosePlace(place.coordinate) }, Modifier.mapMarker(place.coordinate, MapMarkerAnchor.BOTTOM))
            }
            // A resolved place and a tap that is still resolving both show the selected marker, at
            // the place's coordinate and at the tapped point respectively.
            when (val selection = placeSelection.value) {
                is MapPlaceSelectionState.Selected -> SelectedPlaceMarker(Modifier.mapMarker(selection.place.coordinate))
                is MapPlaceSelectionState.Resolving -> SelectedPlaceMarker(Modifier.mapMarker(selection.coordinate))
                MapPlaceSelectionState.None -> Unit
            }
            (locationState.value as? CurrentLocationState.Ready)?.let { ready ->
                CurrentLocationMarker(Modifier.mapMarker(ready.coordinate))
            }
        }
        // The upload chip stands below these controls.
        val chipPlacement = LocalUploadChipPlacement.current
        DisposableEffect(chipPlacement) { UploadChipPositionListener(chipPlacement, 1)(this) as DisposableEffectResult }
        Column(modifier = Modifier.align(Alignment.TopCenter).fillMaxWidth().onGloballyPositioned(UploadChipPositionListener(chipPlacement, 0) as (LayoutCoordinates) -> Unit)) {
            // A load error takes precedence over the tile status; when neither is set, an empty
            // string is passed to the controls.
            val status = content.value.loadError ?: mapTilesStatusMessage(renderState.value, strings)
            MapTopControls(
                content.value,
                isSearchExpanded.value,
                isChooserOpen.value,
                searchQuery.value,
                searchState.value,
                locationState.value,
                status.orEmpty(),
                { isMenuOpen.value = true },
                { searchQuery.value = it },
                MapHomeStateSetter(selectCollection as (Any) -> Unit, isChooserOpen.asAny(), 0),
                { searchQuery.value = "" },
                { expanded -> if (expanded) isSearchExpanded.value = true else closeSearch() },
                { isChooserOpen.value = it },
                onLocate,
                { refreshKey.intValue += 1 },
            )
            if (isLoading.value) MapLoadingAlbumNotice(albumName)
            if (isSearchExpanded.value) {
                MapHomeScreenLambda3(
                    searchQuery.value,
                    searchState.value,
                    { searchRetry.intValue += 1 },
                    { result: Any? ->
                        result as PlaceSearchResult
                        // A picked result becomes Selected directly, carrying its saved flag and
                        // place id, with no reverse lookup, and then the search closes.
                        selectedSearchResult.value = result
                        placeError.value = null
                        placeSelection.value = MapPlaceSelectionState.Selected(
                            MapPlaceSelection(result.id, result.name, result.address, result.coordinate, result.isSaved, result.placeId),
                            null,
                        )
                        closeSearch()
                    },
                    { result: Any? ->
                        result as PlaceSearchResult
                        // Opening a result as a page uses its placeId when it has one, and
                        // otherwise its own id.
                        selectedMomentPlace.value = SavedPlacePin(result.placeId ?: result.id, result.name, result.coordinate)
                        closeSearch()
                    },
                    closeSearch,
                    Modifier.padding(horizontal = 12.dp),
                    0,
                )()
            }
        }
        Column(
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A deep-link failure takes precedence over an action notice, and Close clears both,
            // so a pending action notice is dropped as well.
            val notice = deepLinkMessage.value ?: actionNotice.value
            if (notice != null) {
                FloatingSurface(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.padding(12.dp)) {
                        if (deepLinkMessage.value != null) Text(stringResource(R.string.deep_link_failed_title), style = MaterialTheme.typography.titleSmall)
                        // A polite live region makes screen readers announce the notice when it
                        // appears or changes, without interrupting speech already under way.
                        Text(notice, modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite }, style = MaterialTheme.typography.bodyMedium)
                        TextButton(onClick = { deepLinkMessage.value = null; actionNotice.value = null }, modifier = Modifier.align(Alignment.End)) {
                            Text(stringResource(R.string.common_close))
                        }
                    }
                }
            }
            // One key per album, so each shared album's intro is dismissed separately; the key is
            // null when no album is selected.
            val sharedIntroKey = collection?.let { "shared_album_intro_" + it.id }
            // Recomputed when the album or refreshKey changes. The intro shows only for an album
            // the current user does not own, only when a store was given, and only while the
            // album's flag is not stored as true. Without a store it never shows.
            val showSharedIntro = remember(sharedIntroKey, refreshKey.intValue) {
                mutableStateOf(
                    collection != null && !collection.isOwnedByCurrentUser && sharedAlbumEducationStore != null &&
                        !sharedAlbumEducationStore.preferences.getBoolean(sharedIntroKey, false),
                )
            }
            if (showSharedIntro.value && collection != null) {
                LaunchedEffect(sharedIntroKey) {
                    // Keyed on the album key, so the view event is tracked once per album while
                    // the card stays in composition. The permission name must match an
                    // AnalyticsCollectionRole constant, because valueOf throws
                    // IllegalArgumentException otherwise.
                    analytics.track(AnalyticsEvent.SharedAlbumEducationViewed(AnalyticsCollectionRole.valueOf(collection.permission.name)))
                }
                // apply writes the flag asynchronously, while the card is hidden at once through
                // the local state.
                val dismissIntro: () -> Unit = {
                    sharedAlbumEducationStore?.preferences?.edit()?.putBoolean(sharedIntroKey, true)?.apply()
                    showSharedIntro.value = false
                }
                SharedAlbumIntroCard(
                    collection,
                    dismissIntro,
                    { dismissIntro(); albumsOpenTo.value = collection.id; isShowingAlbums.value = true },
                    Modifier,
                ) {
                    // Dismisses the intro and switches to the default album; when no default is
                    // known, it selects this same album again.
                    dismissIntro()
                    selectCollection(content.value.collections?.defaultCollection?.id ?: collection.id)
                }
            }
            if (snapshot != null && pins.isEmpty() && canEdit && !firstMomentDismissed.value && !isLoading.value) {
                // Shows only after the album has loaded with no pins, while the user can edit and
                // has not dismissed the card. Tapping it marks the next memory added as the first
                // one.
                FirstMomentEducationCard({ firstMomentDismissed.value = true; firstMomentPending.value = true; isAddingMemory.value = true })
            }
            MapPlaceSelectionCard(
                placeSelection.value,
                isSavingPlace.value,
                canEdit,
                canEdit,
                canEdit,
                placeError.value,
                { name ->
                    val selected = placeSelection.value as? MapPlaceSelectionState.Selected
                    // Only the name changes; the id, coordinate and saved state of the selection
                    // are kept.
                    if (selected != null) placeSelection.value = selected.copy(place = selected.place.copy(name = name))
                },
                MapHomeDeferredAction(
                    scope, placeSelection.asAny(), isSavingPlace.asAny(), placeError.asAny(),
                    mapHomeRepository, strings, content.asAny(), 0,
                ),
                {
                    val selected = placeSelection.value as? MapPlaceSelectionState.Selected
                    val savedPlaceId = selected?.place?.savedPlaceId
                    val places = content.value.snapshot?.savedPlaces.orEmpty()
                    // Removal needs the selection's saved place id to match a pin in the current
                    // snapshot; otherwise the tap does nothing.
                    val pin = places.firstOrNull { it.id == savedPlaceId }
                    if (pin != null) {
                        scope.launch {
                            try {
                                val remaining = mapHomeRepository.removeSavedPlace(pin, places)
                                (FamilyMapLambda10(mapHomeRepository, strings, content, placeSelection, 8) as (List<SavedPlacePin>) -> Unit)(remaining)
                            } catch (error: CancellationException) {
                                // Cancellation is rethrown so the coroutine ends normally, without
                                // showing the remove error.
                                throw error
                            } catch (_: Exception) {
                                // Any other failure leaves the places as they were and shows the
                                // error on the selection card.
                                placeError.value = strings.get(R.string.places_remove_failed)
                            }
                        }
                    }
                },
                clearPlace,
            )
            // The count adds up momentCount over all pins, e.g. pins with 2 and 3 moments give 5.
            // Catch-up is offered only while the selected album has unseen moments.
            MapBottomActions(
                pins.sumOf(MomentPin::momentCount),
                collection?.unseenCount ?: 0,
                snapshot != null,
                (collection?.unseenCount ?: 0) > 0,
                canEdit,
                { isShowingMoments.value = true },
                MapHomeScreenStateReset(catchUp.asAny(), 0) as () -> Unit,
                { isAddingMemory.value = true },
                Modifier.padding(bottom = 4.dp),
            )
        }
        if (isMenuOpen.value) {
            val menu = isMenuOpen.asAny()
            // The family name passed in takes precedence over the active family name, then the
            // snapshot's name is used, and it is empty when none is known.
            MapMenuSheet(
                familyName ?: activeFamilyName ?: snapshot?.familyName.orEmpty(),
                true,
                true,
                mutationsAllowed,
                true,
                { isMenuOpen.value = false },
                FamilyMapLambda1(menu, isShowingProfile.asAny(), 5) as () -> Unit,
                FamilyMapLambda1(menu, isShowingSavedPlaces.asAny(), 11) as () -> Unit,
                FamilyMapLambda1(menu, isShowingAlbums.asAny(), 12) as () -> Unit,
                FamilyMapLambda1(menu, isShowingSharedLinks.asAny(), 13) as () -> Unit,
                FamilyMapLambda1(menu, isShowingSettings.asAny(), 14) as () -> Unit,
                { isMenuOpen.value = false; onSignOut() },
            )
        }

        // Features opened over the map, each with its repositories.
        if (isShowingMoments.value) {
            // Closing the moments list increments refreshKey, so counts and pins reload after any
            // changes made there.
            MomentExplorerScreen(
                momentExplorerRepository, momentDetailRepository, addMemoryRepository, content.value.selectedCollectionId,
                albumName, collection?.unseenCount ?: 0, collection?.name, catchUpRepository, analytics,
                refreshKey.intValue.toString(), mutationsAllowed, sharingRepository,
                onBack = { isShowingMoments.value = false; refreshKey.intValue += 1 },
                onOpenCatchUp = { catchUp.value = CatchUpRequest(content.value.selectedCollectionId, collection?.name, AnalyticsCatchUpEntry.ALBUM) },
            )
        }
        // A place opened from the list stands over it; back returns to the list.
        if (isShowingSavedPlaces.value) {
            SavedPlacesScreen(
                mapHomeRepository, familyName, canEdit, mutationsAllowed,
                onPlacesChanged = FamilyMapLambda10(mapHomeRepository, strings, content, placeSelection, 8) as (List<SavedPlacePin>) -> Unit,
                onOpenPlace = { placeDetailFallback.value = it },
                onSelectPlace = { pin -> isShowingSavedPlaces.value = false; placeSelection.value = selectSavedPlace(strings, pin) },
                onBack = { isShowingSavedPlaces.value = false },
            )
        }
        // The place page covers the whole map, and its own back handler closes it by clearing both
        // place sources.
        if (openedPlace != null) {
            val closePlace: () -> Unit = { selectedMomentPlace.value = null; placeDetailFallback.value = null }
            BackHandler(onBack = closePlace)
            Surface(modifier = Modifier.fillMaxSize()) {
                PlaceDetailScreen(
                    placeDetailRepository, momentDetailRepository, addMemoryRepository, openedPlace.id,
                    content.value.collections?.familyId, openedPlace, openedPlace.name, mutationsAllowed, sharingRepository,
                    onBack = closePlace,
                )
            }
        }
        val catchUpRequest = catchUp.value
        if (catchUpRequest != null) {
            // Closing the player also increments refreshKey, so unseen counts reload after
            // watching.
            CatchUpPlayer(
                catchUpRequest, catchUpRepository, momentDetailRepository, { catchUp.value = null; refreshKey.intValue += 1 },
                addMemoryRepository, sharingRepository, mutationsAllowed, analytics,
            )
        }
        val momentId = linkedMomentId.value
        if (momentId != null) {
            Surface(modifier = Modifier.fillMaxSize()) {
                // The moment opened by a link; an edit or a deletion reloads the map, and a
                // deletion also closes the page.
                MomentDetailScreen(
                    momentDetailRepository, addMemoryRepository, null, momentId, AnalyticsMomentSurface.DIRECT,
                    onBack = { linkedMomentId.value = null },
                    sharingEnabled = mutationsAllowed,
                    sharingRepository = sharingRepository,
                    onMomentChanged = { refreshKey.intValue += 1 },
                    onMomentDeleted = { linkedMomentId.value = null; refreshKey.intValue += 1 },
                )
            }
        }
        val share = linkedShare.value
        if (share != null) {
            SharedLinkScreen(share, sharingRepository, momentDetailRepository, addMemoryRepository, true) { linkedShare.value = null }
        }
        if (isAddingMemory.value) {
            val uploadQueue = LocalMomentUploadQueue.current
            Surface(modifier = Modifier.fillMaxSize()) {
                AddMemoryScreen(
                    addMemoryRepository, content.value.collections?.collections.orEmpty(), content.value.collections?.familyId,
                    mutationsAllowed, canEdit, analytics, uploadQueue,
                    MapHomeDeferredAction(
                        analytics, strings, scope, isAddingMemory.asAny(), firstMomentPending.asAny(), actionNotice.asAny(), refreshKey,
                    ),
                    { jobId ->
                        isAddingMemory.value = false
                        // firstMomentPending is cleared in either case, so at most one upload is
                        // tracked as the first moment.
                        if (firstMomentPending.value) firstMomentJobId.value = jobId
                        firstMomentPending.value = false
                        actionNotice.value = strings.get(R.string.map_upload_handoff)
                        // The hand-off notice is cleared later by clearUploadHandoffNotice, in its
                        // own coroutine so this callback returns at once.
                        scope.launch { clearUploadHandoffNotice(strings, actionNotice) }
                    },
                    { isAddingMemory.value = false },
                )
            }
        }
        // The map counts finished uploads (the first moment's says so).
        val completionQueue = LocalMomentUploadQueue.current
        // Collects non-null completions for as long as the queue instance stays the same; with no
        // queue, nothing is collected and the effect ends.
        LaunchedEffect(completionQueue) { completionQueue?.lastCompletion?.filterNotNull()?.collect(MapHomeUploadCompletionCollector(analytics, strings, scope, refreshKey, firstMomentJobId, actionNotice)) }
        if (isShowingAlbums.value) {
            Surface(modifier = Modifier.fillMaxSize()) {
                AlbumsScreen(
                    albumsRepository, sharingRepository, catchUpRepository, momentDetailRepository, addMemoryRepository, analytics,
                    content.value.collections, albumsOpenTo.value, null, mutationsAllowed,
                    { refreshKey.intValue += 1 },
                    { isShowingAlbums.value = false; albumsOpenTo.value = null },
                )
            }
        }
        if (isShowingProfile.value) {
            Surface(modifier = Modifier.fillMaxSize()) {
                // A null token is passed as an empty string.
                ProfileScreen(profileRepository, token.orEmpty(), mutationsAllowed, onSignOut) { isShowingProfile.value = false }
            }
        }
        if (isShowingSettings.value) {
            // Settings registers its own back handler, so back closes it rather than reaching the
            // map's handlers.
            BackHandler { isShowingSettings.value = false }
            Surface(modifier = Modifier.fillMaxSize()) {
                SettingsScreen { isShowingSettings.value = false }
            }
        }
        if (isShowingSharedLinks.value) {
            Surface(modifier = Modifier.fillMaxSize()) {
                SharedLinksScreen(sharingRepository, mutationsAllowed) { isShowingSharedLinks.value = false }
            }
        }
        // Back closes the search first; the place selection is cleared by back only while no
        // search is open and something is selected.
        BackHandler(enabled = isSearchExpanded.value, onBack = closeSearch)
        BackHandler(enabled = !isSearchExpanded.value && placeSelection.value != MapPlaceSelectionState.None, onBack = clearPlace)
    }
}

/** Moves the camera to show all of [coordinates]. */
private fun frameCoordinates(map: org.maplibre.android.maps.MapLibreMap, coordinates: List<Coordinate>) {
    // With no coordinates the camera stays where it is.
    if (coordinates.isEmpty()) return
    // The bounds come from the extremes, e.g. points at (10, 20) and (12, 25) give north 12, south
    // 10, east 25 and west 20.
    val north = coordinates.maxOf { it.latitude }
    val south = coordinates.minOf { it.latitude }
    val east = coordinates.maxOf { it.longitude }
    val west = coordinates.minOf { it.longitude }
    // Padding is an eighth of the map's width, truncated to whole pixels and applied on all four
    // sides, e.g. a width of 1080 px gives 135 px.
    val padding = (map.projection.width / 8).toInt()
    map.animateCamera(CameraUpdateFactory.newLatLngBounds(LatLngBounds.from(north, east, south, west), padding, padding, padding, padding))
}

/** The place at a tapped [coordinate]: its name from the reverse lookup, or an unnamed place when that fails. */
private suspend fun resolveMapPlace(repository: MapHomeRepository, content: MapHomeContent, coordinate: Coordinate): MapPlaceSelectionState {
    // The fallback id is built from the raw coordinate, e.g. latitude 48.1 and longitude 11.5 give
    // map:48.1,11.5. It is used when the lookup returns no place id or fails.
    val id = "map:" + coordinate.latitude + "," + coordinate.longitude
    return try {
        // The lookup is scoped to the selected album when there is one, and to an empty list
        // otherwise.
        val place = repository.api.reverseGeocode(coordinate, listOfNotNull(content.selectedCollectionId))
        MapPlaceSelectionState.Selected(
            MapPlaceSelection(place.placeId ?: id, place.name.orEmpty(), null, place.coordinate ?: coordinate, place.isSaved, place.placeId),
            null,
        )
    } catch (error: CancellationException) {
        // Cancellation is rethrown so that a cancelled tap does not fall through to the unnamed
        // fallback.
        throw error
    } catch (_: Exception) {
        // Any other failure still selects the tapped point, as an unnamed, unsaved place with no
        // place id.
        MapPlaceSelectionState.Selected(MapPlaceSelection(id, "", null, coordinate, false, null), null)
    }
}

/** This state as the untyped one the merged holders take (a cast of the local itself would narrow its type). */
@Suppress("UNCHECKED_CAST")
internal fun MutableState<*>.asAny(): MutableState<Any?> = this as MutableState<Any?>
