/*
 * Holds the location source and the waiting continuation, so the platform callback can unregister
 * itself and pass the fix to the suspended coroutine.
 */
package com.bratano.android.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.NotCompleted;

// One-shot listener used below API 30: stops updates after the first fix and resumes the waiting coroutine.
public final class AndroidCurrentLocationSource$awaitLocation$2$listener$1 implements LocationListener {
    public final AndroidCurrentLocationSource source;
    public final CancellableContinuation<? super Location> continuation;

    public AndroidCurrentLocationSource$awaitLocation$2$listener$1(AndroidCurrentLocationSource source,
            CancellableContinuation<? super Location> continuation) {
        this.source = source;
        this.continuation = continuation;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Unregistering comes first and runs even when the continuation is already finished, so
        // the manager drops this listener in every case.
        source.locationManager.removeUpdates(this);
        // Skips a continuation that was cancelled or already resumed, since resuming a
        // continuation twice throws.
        if (continuation.isActive()) {
            continuation.resumeWith(location);
        }
    }

    /**
     * Status callbacks carry no fix and are ignored.
     */
    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {}
}
