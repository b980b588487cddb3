/*
 * Models a place search as idle, searching, results or failed, and each state after idle keeps its
 * query. searchMapPlaces runs one lookup and turns it into Results or Failed.
 */
package com.bratano.android.features.map

import com.bratano.android.core.model.PlaceSearchResult
import kotlin.coroutines.cancellation.CancellationException

sealed interface MapPlaceSearchState {
    data object Idle : MapPlaceSearchState
    data class Searching(val query: String) : MapPlaceSearchState
    data class Results(val query: String, val places: List<PlaceSearchResult>) : MapPlaceSearchState
    data class Failed(val query: String) : MapPlaceSearchState
}

/** Runs one place lookup for [query]: its results, or Failed when the lookup throws. */
suspend fun searchMapPlaces(query: String, search: suspend (String) -> Any?): MapPlaceSearchState =
    try {
        // A result that is not a List throws ClassCastException, which is caught below and gives
        // Failed. The list's items are not checked.
        @Suppress("UNCHECKED_CAST")
        MapPlaceSearchState.Results(query, search(query) as List<PlaceSearchResult>)
    } catch (error: CancellationException) {
        // Cancellation passes through instead of being reported as a failed search.
        throw error
    } catch (_: Exception) {
        MapPlaceSearchState.Failed(query)
    }
