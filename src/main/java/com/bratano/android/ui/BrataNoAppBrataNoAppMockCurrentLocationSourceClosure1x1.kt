/*
 * A location source that ignores the requested access level and always returns the same fixed
 * coordinate, never null.
 */
package com.bratano.android.ui

import com.bratano.android.core.model.Coordinate
import com.bratano.android.features.map.CurrentLocationSource
import com.bratano.android.features.map.LocationAccess

internal object BrataNoAppBrataNoAppMockCurrentLocationSourceClosure1x1 : CurrentLocationSource {
    override suspend fun currentLocation(access: LocationAccess): Coordinate? {
        return Coordinate(
            latitude = 37.7694,
            longitude = -122.4862,
        )
    }
}
