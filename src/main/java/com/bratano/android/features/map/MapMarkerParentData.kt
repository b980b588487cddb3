/*
 * Pairs a map marker's coordinate with its anchor.
 */
package com.bratano.android.features.map

import com.bratano.android.core.model.Coordinate

data class MapMarkerParentData(
    val coordinate: Coordinate,
    val anchor: MapMarkerAnchor
)
