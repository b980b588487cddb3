package com.bratano.android.features.map

sealed interface MapPlaceSearchState {
    data object Idle : MapPlaceSearchState
    data class Searching(val query: String) : MapPlaceSearchState
    data class Results(val query: String, val places: List<MapSearchPlace>) : MapPlaceSearchState
    data class Failed(val query: String) : MapPlaceSearchState
}
