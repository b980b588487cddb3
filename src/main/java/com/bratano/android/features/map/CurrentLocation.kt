package com.bratano.android.features.map

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import kotlin.coroutines.cancellation.CancellationException

/** The location grant the app holds now: precise, approximate or none. */
fun Context.currentLocationAccess(): LocationAccess = when {
    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
        PackageManager.PERMISSION_GRANTED -> LocationAccess.PRECISE
    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
        PackageManager.PERMISSION_GRANTED -> LocationAccess.APPROXIMATE
    else -> LocationAccess.NONE
}

/** Asks [source] for the current position under [access]: Ready, Unavailable when none came, PermissionDenied without a grant. */
suspend fun locateCurrentPosition(source: CurrentLocationSource, access: LocationAccess): CurrentLocationState {
    if (access == LocationAccess.NONE) return CurrentLocationState.PermissionDenied()
    val coordinate = try {
        source.currentLocation(access)
    } catch (error: CancellationException) {
        throw error
    } catch (_: Exception) {
        null
    }
    return if (coordinate == null) {
        CurrentLocationState.Unavailable(access)
    } else {
        CurrentLocationState.Ready(access, coordinate)
    }
}
