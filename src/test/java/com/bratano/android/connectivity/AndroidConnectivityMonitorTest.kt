/*
 * Checks that AndroidConnectivityMonitor turns ConnectivityManager's default-network callback into
 * a flow of Booleans: collecting registers exactly one callback, a capability change and a loss
 * each emit a value, and cancelling the collector unregisters it.
 */
package com.bratano.android.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class AndroidConnectivityMonitorTest {
    @Test
    fun connectivityFollowsTheDefaultNetworkCallback() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val network = manager.activeNetwork!!
        // The network starts with no capabilities, so the first emitted value is false.
        shadowOf(manager).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())

        val seen = mutableListOf<Boolean>()
        // Unconfined with UNDISPATCHED runs the collector at once on this thread, so the callback
        // is registered before the next line looks it up.
        val job = GlobalScope.launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            AndroidConnectivityMonitor(context).connectivity.collect { seen += it }
        }
        val callback = shadowOf(manager).networkCallbacks.single()

        val validated = ShadowNetworkCapabilities.newInstance()
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // The shadow manager is updated before the callback fires, so the manager's capabilities
        // and the callback argument agree.
        shadowOf(manager).setNetworkCapabilities(network, validated)
        callback.onCapabilitiesChanged(network, validated)

        shadowOf(manager).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
        callback.onLost(network)

        // false at the start, true after INTERNET plus VALIDATED, false again after onLost.
        assertEquals(listOf(false, true, false), seen)
        job.cancel()
        // Cancelling the collecting job removes the callback it registered.
        assertTrue(shadowOf(manager).networkCallbacks.isEmpty())
    }
}
