/*
 * Provides a one-shot current position from the platform LocationManager, suspending the caller
 * until a fix arrives, the call is cancelled, or the time limit passes. currentLocation runs its
 * work under withTimeoutOrNull with a 10000 ms limit, so a timeout gives null rather than an
 * exception. awaitLocation turns the platform callback for a named provider into a suspension. On
 * API 30 and later it uses getCurrentLocation with a CancellationSignal; before that it uses a
 * single-update listener. Both paths register a cancellation handler before the request starts,
 * and both resume only a continuation that is still pending.
 */
package com.bratano.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Looper;

import androidx.compose.runtime.Latch$await$2$2;

import coil3.network.NetworkFetcher$doFetch$2;

import com.bratano.android.features.map.CurrentLocationKt$locateCurrentPosition$1;
import com.bratano.android.features.map.CurrentLocationSource;
import com.bratano.android.features.map.LocationAccess;

import java.util.function.Consumer;

import kotlin.UnsignedKt;

import kotlinx.coroutines.AwaitKt;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.NotCompleted;
import kotlinx.coroutines.channels.ProduceKt$awaitClose$4$1;

public final class AndroidCurrentLocationSource implements CurrentLocationSource {
    public final Context applicationContext;
    public final LocationManager locationManager;

    public AndroidCurrentLocationSource(Context context) {
        // The application context is kept rather than the one passed in, so this source does not
        // keep a shorter-lived context such as an Activity alive; the main executor and the
        // LocationManager both come from it.
        Context applicationContext = context.getApplicationContext();
        this.applicationContext = applicationContext;
        this.locationManager = applicationContext.getSystemService(LocationManager.class);
    }

    @Override // com.bratano.android.features.map.CurrentLocationSource
    public final Object currentLocation(LocationAccess locationAccess, CurrentLocationKt$locateCurrentPosition$1 continuation) {
        // The limit is in milliseconds; when it expires, the block is cancelled and null is
        // returned to the caller.
        return AwaitKt.withTimeoutOrNull(10000L, new NetworkFetcher$doFetch$2(this, locationAccess, null, (byte) 12), continuation);
    }

    public final Object awaitLocation(String str, NetworkFetcher$doFetch$2 continuation) {
        // Builds the same cancellable continuation that suspendCancellableCoroutine would;
        // initCancellability links it to the caller's job before any handler is added.
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(1, UnsignedKt.intercepted(continuation));
        cancellableContinuationImpl.initCancellability();
        CancellableContinuationImpl cancellableContinuationImpl2 = cancellableContinuationImpl;
        if (Build.VERSION.SDK_INT >= 30) {
            CancellationSignal cancellationSignal = new CancellationSignal();
            // The signal is created before the request and handed to the cancellation handler, so
            // the handler and getCurrentLocation refer to the same request.
            cancellableContinuationImpl.invokeOnCancellation(new ProduceKt$awaitClose$4$1(cancellationSignal, (byte) 7));
            // Results arrive on the main executor, and the platform may pass null when no fix is
            // available; that null is resumed as the result.
            this.locationManager.getCurrentLocation(str, cancellationSignal, this.applicationContext.getMainExecutor(), new Consumer() {
                @Override // java.util.function.Consumer
                public final void accept(Object obj) {
                    Location location = (Location) obj;
                    // NotCompleted means the continuation was neither resumed nor cancelled, so a
                    // result that arrives after cancellation is dropped.
                    if (cancellableContinuationImpl.getState$kotlinx_coroutines_core() instanceof NotCompleted) {
                        cancellableContinuationImpl.resumeWith(location);
                    }
                }
            });
        } else {
            final AndroidCurrentLocationSource$awaitLocation$2$listener$1 androidCurrentLocationSource$awaitLocation$2$listener$1 = new AndroidCurrentLocationSource$awaitLocation$2$listener$1(this, cancellableContinuationImpl);
            // The handler gets this source and the exact listener before the request is made, so a
            // cancellation is tied to this listener.
            cancellableContinuationImpl.invokeOnCancellation(new Latch$await$2$2(this, androidCurrentLocationSource$awaitLocation$2$listener$1, (byte) 16));
            // Delivery happens on the main looper; the listener removes itself on the first fix.
            this.locationManager.requestSingleUpdate(str, androidCurrentLocationSource$awaitLocation$2$listener$1, Looper.getMainLooper());
        }
        // Returns the suspension marker while waiting, or the location directly if a callback has
        // already resumed the continuation.
        return cancellableContinuationImpl2.getResult();
    }
}
