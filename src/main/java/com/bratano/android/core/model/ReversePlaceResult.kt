/*
 * Holds place fields where the name, the coordinate and both ids may be null.
 */
package com.bratano.android.core.model

data class ReversePlaceResult(
    val name: String?,
    val coordinate: Coordinate?,
    val isSaved: Boolean,
    val metadata: PlaceLocationMetadata,
    val placeId: String?,
    val placeFamilyId: String?,
)
