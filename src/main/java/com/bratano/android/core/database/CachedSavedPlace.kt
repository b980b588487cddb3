/*
 * Serializable record of one saved place's id, name and coordinates.
 */
package com.bratano.android.core.database

import kotlinx.serialization.Serializable

@Serializable
data class CachedSavedPlace(
    val id: String,
    val name: String,
    val latitude: Double,
    val longitude: Double,
)
