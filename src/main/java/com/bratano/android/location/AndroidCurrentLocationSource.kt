/*
 * Gets the device's position once, as a Coordinate, for the level of location access that was
 * granted. currentLocation maps that level to a provider and hands it to awaitLocation.
 * awaitLocation turns the LocationManager callback into a suspending call, using
 * getCurrentLocation on API 30 and above and a one-shot update listener below that. If no fix
 * arrives within ten seconds the result is null, and the timeout cancels the pending platform
 * request through the continuation's cancellation hook.
 */
package com.bratano.android.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.CancellationSignal
import android.os.Looper

import com.bratano.android.core.model.Coordinate
import com.bratano.android.features.map.CurrentLocationSource
import com.bratano.android.features.map.LocationAccess

import java.util.function.Consumer

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class AndroidCurrentLocationSource(context: Context) : CurrentLocationSource {
    /**
     * Only the application context is kept, so holding this source does not keep alive the context
     * it was built from.
     */
    @JvmField val applicationContext: Context = context.applicationContext
    @JvmField val locationManager: LocationManager = applicationContext.getSystemService(LocationManager::class.java)!!

    // com.bratano.android.features.map.CurrentLocationSource
    override suspend fun currentLocation(locationAccess: LocationAccess): Coordinate? = withTimeoutOrNull(10000L) {
        // A precise grant may use GPS, an approximate one only the network provider.
        val provider = when (locationAccess) {
            LocationAccess.PRECISE -> LocationManager.GPS_PROVIDER
            LocationAccess.APPROXIMATE -> LocationManager.NETWORK_PROVIDER
            LocationAccess.NONE -> return@withTimeoutOrNull null
        }
        // A null location from the provider becomes null rather than a Coordinate.
        awaitLocation(provider)?.let { Coordinate(it.latitude, it.longitude) }
    }

    @SuppressLint("MissingPermission")
    suspend fun awaitLocation(str: String): Location? = suspendCancellableCoroutine { cancellableContinuationImpl ->
        if (Build.VERSION.SDK_INT >= 30) {
            val cancellationSignal = CancellationSignal()
            // The hook is registered before the request, so a timeout or a caller's cancellation
            // also cancels the platform request.
            cancellableContinuationImpl.invokeOnCancellation { cancellationSignal.cancel() }
            this.locationManager.getCurrentLocation(str, cancellationSignal, this.applicationContext.mainExecutor, Consumer { location: Location? ->
                if (cancellableContinuationImpl.isActive) {
                    // The consumer runs on the main executor and may receive null. The isActive
                    // check skips resuming once the coroutine has been cancelled.
                    cancellableContinuationImpl.resumeWith(Result.success(location))
                }
            })
        } else {
            val androidCurrentLocationSource_awaitLocation_2_listener_1 = `AndroidCurrentLocationSource$awaitLocation$2$listener$1`(this, cancellableContinuationImpl)
            // On cancellation, the same listener instance passed to requestSingleUpdate is
            // unregistered.
            cancellableContinuationImpl.invokeOnCancellation { locationManager.removeUpdates(androidCurrentLocationSource_awaitLocation_2_listener_1) }
            this.locationManager.requestSingleUpdate(str, androidCurrentLocationSource_awaitLocation_2_listener_1, Looper.getMainLooper())
        }
    }
}
