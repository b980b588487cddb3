/*
 * Turns a map-loading failure into a Failed render state that carries the error message. The state
 * is sent through the current callback unless disposal has been flagged.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.MutableState
import org.maplibre.android.maps.MapView
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference

class FamilyMapLambda2(
    @JvmField val disposed: AtomicReference<Boolean?>,
    @JvmField val renderStateCallback: MutableState<(MapRenderState) -> Unit>
) : MapView.OnDidFailLoadingMapListener {

    override fun onDidFailLoadingMap(errorMessage: String) {
        // A null flag counts as not disposed, and only an explicit true suppresses the report.
        if (this.disposed.get() != true) {
            val callback = this.renderStateCallback.value
            val message = Objects.requireNonNull(errorMessage)
            callback.invoke(MapRenderState.Failed(message))
        }
    }
}
