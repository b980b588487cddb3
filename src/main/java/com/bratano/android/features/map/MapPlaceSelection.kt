/*
 * A chosen map place, with its saved flag, an optional address and an optional saved place id.
 */
package com.bratano.android.features.map

import com.bratano.android.core.model.Coordinate

data class MapPlaceSelection(
    val id: String,
    val name: String,
    val address: String? = null,
    val coordinate: Coordinate,
    val isSaved: Boolean,
    val savedPlaceId: String? = null
)
