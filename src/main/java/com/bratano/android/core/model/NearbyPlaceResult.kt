/*
 * One nearby place with an id, name, coordinate and optional type.
 */
package com.bratano.android.core.model

data class NearbyPlaceResult(
    val id: String,
    val name: String,
    val coordinate: Coordinate,
    val type: String?,
)
