package com.bratano.android.connectivity;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import coil3.network.NetworkFetcher$doFetch$2;

import io.sentry.SentryEnvelope;

import kotlinx.coroutines.channels.ProducerCoroutine;

public final class AndroidConnectivityMonitor$connectivity$1$callback$1 extends ConnectivityManager.NetworkCallback {
    public final ProducerCoroutine producerScope;
    public final SentryEnvelope monitor;

    public AndroidConnectivityMonitor$connectivity$1$callback$1(ProducerCoroutine producerCoroutine, SentryEnvelope sentryEnvelope) {
        super();
        this.producerScope = producerCoroutine;
        this.monitor = sentryEnvelope;
    }

    public final void onAvailable(Network network) {
        network.getClass();
        NetworkFetcher$doFetch$2.invokeSuspend$publishCurrentState(producerScope, monitor);
    }

    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        network.getClass();
        networkCapabilities.getClass();
        NetworkFetcher$doFetch$2.invokeSuspend$publishCurrentState(producerScope, monitor);
    }

    public final void onLost(Network network) {
        network.getClass();
        NetworkFetcher$doFetch$2.invokeSuspend$publishCurrentState(producerScope, monitor);
    }
}
