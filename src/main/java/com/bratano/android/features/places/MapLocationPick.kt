/*
 * Holds a place picked on a map, with a required coordinate and name; address and ids default to
 * null, and isSaved defaults to false.
 */
package com.bratano.android.features.places

import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.PlaceLocationMetadata

data class MapLocationPick(
    val coordinate: Coordinate,
    val name: String,
    val address: String? = null,
    val metadata: PlaceLocationMetadata = PlaceLocationMetadata(),
    val placeId: String? = null,
    val placeFamilyId: String? = null,
    val isSaved: Boolean = false,
)
