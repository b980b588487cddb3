/*
 * Network callback that, on any availability, capability or loss event, asks the monitor to
 * publish the current connectivity state into the producer scope it was built with. It keeps no
 * state of its own and reads nothing from the event, so all three events trigger the same
 * re-check.
 */
package com.bratano.android.connectivity;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import kotlinx.coroutines.channels.ProducerScope;
import io.sentry.SentryEnvelope;

public final class AndroidConnectivityMonitor$connectivity$1$callback$1 extends ConnectivityManager.NetworkCallback {
    public final ProducerScope<Boolean> producerScope;
    public final AndroidConnectivityMonitor monitor;

    public AndroidConnectivityMonitor$connectivity$1$callback$1(ProducerScope<Boolean> producerCoroutine, AndroidConnectivityMonitor sentryEnvelope) {
        super();
        this.producerScope = producerCoroutine;
        this.monitor = sentryEnvelope;
    }

    public final void onAvailable(Network network) {
        // getClass throws NullPointerException if the platform passes a null network, before the
        // monitor is called.
        network.getClass();
        monitor.publishCurrentState(producerScope);
    }

    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        network.getClass();
        networkCapabilities.getClass();
        monitor.publishCurrentState(producerScope);
    }

    public final void onLost(Network network) {
        network.getClass();
        monitor.publishCurrentState(producerScope);
    }
}
