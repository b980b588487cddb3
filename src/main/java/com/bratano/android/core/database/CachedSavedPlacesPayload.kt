/*
 * Serializable wrapper for a list of cached places, with a version field defaulting to 2.
 */
package com.bratano.android.core.database

import kotlinx.serialization.Serializable

@Serializable
data class CachedSavedPlacesPayload(
    val version: Int = 2,
    val places: List<CachedSavedPlace>,
)
