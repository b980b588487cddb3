package com.bratano.android.features.addmemory

internal data class PlaceSearchPasses(
    val full: List<PlacePrediction>?,
    val showedOwn: Boolean
)
