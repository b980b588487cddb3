package com.bratano.android.features.map

import androidx.compose.runtime.MutableState
import com.bratano.android.core.network.AnalyticsService
import com.bratano.android.core.network.MapViewTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private class CollectionSelectionHandler(
    private val scope: CoroutineScope,
    private val contentState: MutableState<MapHomeContent>,
    private val searchJobState: MutableState<Job?>,
    private val placeSelectionState: MutableState<MapPlaceSelectionState>,
    private val selectedPlaceState: MutableState<MapPlaceSearchResult?>,
    private val searchTextState: MutableState<String>,
    private val searchStateState: MutableState<MapPlaceSearchState>,
    private val selectedMarkerState: MutableState<MapMarker?>,
    private val detailState: MutableState<MapMarkerDetail?>,
    private val repository: MapHomeRepository,
    private val loadingState: MutableState<Boolean>,
    private val tracker: MapViewTracker,
    private val service: AnalyticsService,
) : (String) -> Unit {
    override fun invoke(collectionId: String) {
        val content = contentState.value
        if (collectionId == content.selectedCollectionId) return

        // Switching collections drops any pending search and place selection.
        searchJobState.value?.cancel()
        placeSelectionState.value = MapPlaceSelectionState.None
        selectedPlaceState.value = null
        searchTextState.value = ""
        searchStateState.value = MapPlaceSearchState.Idle
        selectedMarkerState.value = null
        detailState.value = null

        val updatedContent = content.copy(selectedCollectionId = collectionId, error = null)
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
