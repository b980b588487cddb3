package com.bratano.android.features.map

/**
 * Location source that never reports a position.
 */
object MapHomeLocationSource : CurrentLocationSource {
    override suspend fun currentLocation(access: LocationAccess): CurrentLocation? = null
}
