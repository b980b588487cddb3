/*
 * A location source that never supplies a location: every request returns null, whatever access
 * level is given.
 */
package com.bratano.android.ui

import com.bratano.android.core.model.Coordinate
import com.bratano.android.features.map.CurrentLocationSource
import com.bratano.android.features.map.LocationAccess

internal object EmptyCurrentLocationSource : CurrentLocationSource {
    override suspend fun currentLocation(access: LocationAccess): Coordinate? = null
}
