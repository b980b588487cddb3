package com.bratano.android.core.database

data class CachedSavedPlaces(
    val places: List<CachedSavedPlace>,
    val verifiedAtEpochSeconds: Long,
)
