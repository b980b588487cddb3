/*
 * When the map style finishes loading, reports the Ready render state through whichever callback
 * the state cell holds at that moment.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.MutableState
import org.maplibre.android.maps.Style

class FamilyMapFamilyMapLambda0Closure4x1(
    @JvmField val callbackState: MutableState<(MapRenderState) -> Unit>
) : Style.OnStyleLoaded {

    override fun onStyleLoaded(style: Style) {
        this.callbackState.value.invoke(MapRenderState.Ready)
    }
}
