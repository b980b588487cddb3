/*
 * Pairs saved place pins with the epoch-second time they were verified.
 */
package com.bratano.android.core.database

import com.bratano.android.core.model.SavedPlacePin

data class CachedSavedPlaces(
    val places: List<SavedPlacePin>,
    val verifiedAtEpochSeconds: Long,
)
