/*
 * Serializable map cache record: version defaults to 2 and familyName to empty, while momentPins
 * and savedPlaces have no defaults and must be supplied.
 */
package com.bratano.android.core.database

import kotlinx.serialization.Serializable

@Serializable
internal data class CachedMapPayload(
    val version: Int = 2,
    val familyName: String = "",
    val momentPins: List<CachedMomentPin>,
    val savedPlaces: List<CachedSavedPlace>,
)
