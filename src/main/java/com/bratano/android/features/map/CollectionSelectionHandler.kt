/*
 * Switches the map to another collection and loads it. The handler first clears all search and
 * place-selection state. It then records the new id in the content state, clears loadError, and
 * launches loadCollection in the given scope. loadCollection raises the shared loading flag and
 * asks the repository for the collection, passing a callback for the cached copy. It writes each
 * result into the content state only while that collection is still the selected one, so a late
 * load for an earlier choice is dropped. It tracks a map view only after a fresh load succeeds.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.MutableState
import com.bratano.android.core.model.PlaceSearchResult
import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.core.network.AnalyticsService
import com.bratano.android.core.network.MapViewTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class CollectionSelectionHandler(
    private val scope: CoroutineScope,
    private val contentState: MutableState<MapHomeContent>,
    private val searchJobState: MutableState<Job?>,
    private val placeSelectionState: MutableState<MapPlaceSelectionState>,
    private val selectedPlaceState: MutableState<PlaceSearchResult?>,
    private val searchTextState: MutableState<String>,
    private val searchStateState: MutableState<MapPlaceSearchState>,
    private val selectedMarkerState: MutableState<SavedPlacePin?>,
    private val detailState: MutableState<SavedPlacePin?>,
    private val repository: MapHomeRepository,
    private val loadingState: MutableState<Boolean>,
    private val tracker: MapViewTracker,
    private val service: AnalyticsService,
) : (String) -> Unit {
    override fun invoke(collectionId: String) {
        val content = contentState.value
        // Choosing the collection already shown does nothing: no state is cleared and no reload
        // starts.
        if (collectionId == content.selectedCollectionId) return

        // Switching collections drops any pending search and place selection.
        searchJobState.value?.cancel()
        placeSelectionState.value = MapPlaceSelectionState.None
        selectedPlaceState.value = null
        searchTextState.value = ""
        searchStateState.value = MapPlaceSearchState.Idle
        selectedMarkerState.value = null
        detailState.value = null

        // Clearing loadError keeps the previous collection's error from showing while the new one
        // loads. The copy is also passed on, so loads that return no collections can fall back to
        // its list.
        val updatedContent = content.copy(selectedCollectionId = collectionId, loadError = null)
        contentState.value = updatedContent

        scope.launch {
            loadCollection(
                repository = repository,
                collectionId = collectionId,
                currentContent = updatedContent,
                loadingState = loadingState,
                contentState = contentState,
                tracker = tracker,
                service = service,
            )
        }
    }
}

/**
 * Loads the map of [collectionId] (the cached copy first) while it is still the album shown, keeping the albums
 * already known when a load has none, and counts the first view of that map.
 */
internal suspend fun loadCollection(
    repository: MapHomeRepository,
    collectionId: String?,
    currentContent: MapHomeContent,
    loadingState: MutableState<Boolean>,
    contentState: MutableState<MapHomeContent>,
    tracker: MapViewTracker,
    service: AnalyticsService,
) {
    loadingState.value = true
    // The callback can apply the cached copy before the network result arrives. The same selection
    // check guards it, so both writes drop results for a collection the user has already left.
    val loaded = repository.load(collectionId) { cached ->
        if (contentState.value.selectedCollectionId == collectionId) {
            contentState.value = cached.copy(collections = cached.collections ?: currentContent.collections)
        }
    }
    if (contentState.value.selectedCollectionId == collectionId) {
        // A null collections list in the result keeps the list known before this load instead of
        // clearing it.
        contentState.value = loaded.copy(collections = loaded.collections ?: currentContent.collections)
        val snapshot = loaded.snapshot
        // A view is tracked only for a snapshot loaded without error. The last argument is true
        // only when the selected collection exists and is not owned by the current user.
        if (snapshot != null && loaded.loadError == null) {
            val collection = selectedCollection(loaded)
            tracker.trackMapViewed(service, collectionId, snapshot.momentPins.size, collection != null && !collection.isOwnedByCurrentUser)
        }
    }
    // The flag is cleared even when the selection moved on, because the flag is shared rather than
    // tied to one collection.
    loadingState.value = false
}
