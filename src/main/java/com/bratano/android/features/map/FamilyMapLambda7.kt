package com.bratano.android.features.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import org.maplibre.android.maps.MapView

/** Forwards lifecycle events to a [MapView] or a saved-state registry, chosen by [kind]. */
class FamilyMapLambda7(
    @JvmField val target: Any,
    @JvmField val kind: Byte
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (this.kind.toInt()) {
            // Kind 0 needs target to be a MapView; any other object makes this cast throw.
            0 -> {
                val view = this.target as MapView
                // Only start, resume, pause and stop reach the view; create, destroy and any other
                // event are ignored here.
                when (event) {
                    Lifecycle.Event.ON_START -> view.onStart()
                    Lifecycle.Event.ON_RESUME -> view.onResume()
                    Lifecycle.Event.ON_PAUSE -> view.onPause()
                    Lifecycle.Event.ON_STOP -> view.onStop()
                    else -> {}
                }
                return
            }
            // The saved-state registry's own observer, merged in here by R8; the flag it sets is internal to
            // androidx.savedstate, which runs its own copy of this lambda.
            else -> Unit
        }
    }
}
