/*
 * Turns the ConnectivityManager's default-network callbacks into a cold Flow of "has validated
 * internet". Each collector gets the current state, has its own callback registered, and has it
 * unregistered when collection ends. distinctUntilChanged drops repeated equal values.
 */
package com.bratano.android.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Publishes whether the device has a validated internet connection, following the default network. */
class AndroidConnectivityMonitor(
    context: Context,
) {
    private val connectivityManager = context.applicationContext.getSystemService(ConnectivityManager::class.java)!!

    val connectivity: Flow<Boolean> = callbackFlow {
        val callback = `AndroidConnectivityMonitor$connectivity$1$callback$1`(this, this@AndroidConnectivityMonitor)
        // The current state is sent before registering, so collectors get a value even if no
        // callback ever fires.
        publishCurrentState(this)
        connectivityManager.registerDefaultNetworkCallback(callback)
        // awaitClose suspends until the collector cancels, then unregisters this collector's
        // callback.
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

    fun publishCurrentState(producerScope: ProducerScope<Boolean>) {
        // trySend does not suspend; its result is ignored, so a value is silently lost when the
        // channel is full or closed.
        producerScope.trySend(hasValidatedInternet())
    }

    private fun hasValidatedInternet(): Boolean {
        // When there is no active network or no capabilities, the result is false.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        // The network must both claim internet access and be validated by the system; a network
        // captive behind a login page fails the second check.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
