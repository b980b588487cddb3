/*
 * Supplies the device's coordinate for an access level, or null when none comes.
 */
package com.bratano.android.features.map

import com.bratano.android.core.model.Coordinate

fun interface CurrentLocationSource {
    suspend fun currentLocation(locationAccess: LocationAccess): Coordinate?
}
