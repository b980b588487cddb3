package com.bratano.android.features.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.internal.SavedStateRegistryImpl
import org.maplibre.android.maps.MapView

/** Forwards lifecycle events to a [MapView] or a saved-state registry, chosen by [kind]. */
class FamilyMapLambda7(
    @JvmField val target: Any,
    @JvmField val kind: Byte
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (this.kind.toInt()) {
            0 -> {
                val view = this.target as MapView
                when (event) {
                    Lifecycle.Event.ON_START -> view.onStart()
                    Lifecycle.Event.ON_RESUME -> view.onResume()
                    Lifecycle.Event.ON_PAUSE -> view.onPause()
                    Lifecycle.Event.ON_STOP -> view.onStop()
                    else -> {}
                }
                return
            }
            else -> {
                if (event == Lifecycle.Event.ON_START) {
                    (this.target as SavedStateRegistryImpl).isAllowingSavingState = true
                    return
                }
                if (event == Lifecycle.Event.ON_STOP) {
                    (this.target as SavedStateRegistryImpl).isAllowingSavingState = false
                    return
                }
            }
        }
    }
}
