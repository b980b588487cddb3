package com.bratano.android.features.addmemory

import androidx.compose.runtime.MutableState

import com.bratano.android.core.model.Coordinate
import com.bratano.android.features.auth.AuthScreensLambda11
import com.bratano.android.ui.BrataNoAppBrataNoAppClosure15x1

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.supervisorScope

class AddMemoryScreenAddMemoryPlaceFieldClosure1x1(
    private val draft: AddMemoryMomentDraft,
    private val searchCollectionIds: List<String>,
    private val isShowingOwnPlaces: MutableState<Boolean>,
    private val userIsSearching: MutableState<Boolean>,
    private val results: MutableState<List<PlaceSearchResult>>,
    private val isSearching: MutableState<Boolean>,
    private val searchFailed: MutableState<Boolean>,
    private val searchOwnPlaces: suspend (placeName: String, bias: Coordinate?, collectionIds: List<String>) -> List<PlaceSearchResult>,
    private val searchBias: MutableState<Coordinate?>,
    private val searchPlaces: suspend (placeName: String, bias: Coordinate?, collectionIds: List<String>) -> List<PlaceSearchResult>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val query = draft.placeName.trim()
        isShowingOwnPlaces.value = false
        if (!userIsSearching.value || query.length < 2) {
            results.value = emptyList()
            isSearching.value = false
            searchFailed.value = false
            return
        }
        isSearching.value = true
        searchFailed.value = false
        try {
            // Debounce typing before searching.
            delay(300)
            val collectionIds = placeSearchCollectionIds(draft.selectedAlbumIds, searchCollectionIds)
            val ownPass: suspend () -> List<PlaceSearchResult> = {
                searchOwnPlaces(query, searchBias.value, collectionIds)
            }
            val fullPass: suspend () -> List<PlaceSearchResult> = {
                searchPlaces(query, searchBias.value, collectionIds)
            }
            val found: PlaceSearchPasses = supervisorScope(
                BrataNoAppBrataNoAppClosure15x1(
                    fullPass,
                    ownPass,
                    AuthScreensLambda11(results, isShowingOwnPlaces, 2),
                ),
            )
            val full = found.full
            if (full != null) {
                results.value = full
            } else if (!found.showedOwn) {
                results.value = emptyList()
                searchFailed.value = true
            }
        } finally {
            isSearching.value = false
        }
    }
}
