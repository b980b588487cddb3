package com.bratano.android.features.map

import com.bratano.android.core.model.Coordinate

/**
 * Location source that never reports a position.
 */
object MapHomeLocationSource : CurrentLocationSource {
    /**
     * Ignores access and always yields null, so callers never receive a position.
     */
    override suspend fun currentLocation(access: LocationAccess): Coordinate? = null
}
