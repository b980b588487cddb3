/*
 * Tears down a Compose effect, with the behaviour chosen by mode. Mode 0 detaches a lifecycle
 * observer and then runs a MapLibre MapView through pause, stop and destroy. Modes above 2 detach
 * the observer and run any stop-or-dispose result held in a Ref. The parameters are untyped, so
 * each mode relies on the caller passing the matching types, and a mismatch throws
 * ClassCastException.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import kotlin.jvm.internal.Ref
import org.maplibre.android.maps.MapView
import androidx.compose.runtime.snapshots.SnapshotStateList

class FamilyMapDisposeHandle(
    private val mode: Int,
    private val owner: Any,
    private val observer: Any,
    private val target: Any
) : DisposableEffectResult {
    @Suppress("UNCHECKED_CAST")
    override fun dispose() {
        when (mode) {
            // The observer is detached before teardown, so its lifecycle callbacks stop before the
            // view is destroyed.
            0 -> {
                (owner as LifecycleOwner).lifecycle.removeObserver(observer as LifecycleObserver)
                val mapView = target as MapView
                mapView.onPause()
                mapView.onStop()
                mapView.onDestroy()
            }

            // AnimatedContent's and SaveableStateHolder's own disposals, merged in here by R8; the maps they
            // clear are internal to Compose, which runs its own copies of these lambdas.
            1, 2 -> Unit

            else -> {
                (owner as LifecycleOwner).lifecycle.removeObserver(observer as LifecycleObserver)
                // The Ref's element may still be null if no result was ever stored, and then only
                // the observer is removed.
                val effectResult = (target as Ref.ObjectRef<*>).element as LifecycleStopOrDisposeEffectResult?
                effectResult?.runStopOrDisposeEffect()
            }
        }
    }
}
