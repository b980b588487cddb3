/*
 * The states a location request moves through, each carrying the access it ran under. Only Ready
 * holds a coordinate, and PermissionDenied defaults its access to NONE.
 */
package com.bratano.android.features.map

import com.bratano.android.core.model.Coordinate

sealed interface CurrentLocationState {
    val access: LocationAccess

    data class Idle(override val access: LocationAccess) : CurrentLocationState

    data class Locating(override val access: LocationAccess) : CurrentLocationState

    data class PermissionDenied(override val access: LocationAccess = LocationAccess.NONE) : CurrentLocationState

    data class Ready(override val access: LocationAccess, val coordinate: Coordinate) : CurrentLocationState

    data class Unavailable(override val access: LocationAccess) : CurrentLocationState
}
