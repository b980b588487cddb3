/*
 * Holds a map region: a center point plus latitude and longitude spans.
 */
package com.bratano.android.features.map

import com.bratano.android.core.model.Coordinate

object MapCameraFraming {
    data class Region(
        val center: Coordinate,
        val latitudeDelta: Double,
        val longitudeDelta: Double)
}
