/*
 * Updates three shared Compose states from one callback argument; which state means what depends
 * on the kind. Kind 0 records a camera snapshot and may reset the viewport. Kind 1 either toggles
 * a media id in a set or stores it as the single choice. Any other kind records a chosen saved
 * place pin.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.MutableState

import com.bratano.android.core.model.MomentMedia
import com.bratano.android.core.model.SavedPlacePin


/** State-updating callbacks for the map home screen, selected by [kind]. */
@Suppress("UNCHECKED_CAST")
class MapHomeScreenLambda70(
    val firstState: MutableState<Any?>,
    val secondState: MutableState<Any?>,
    val thirdState: MutableState<Any?>,
    val kind: Byte
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                val snapshot = p1 as MapCameraSnapshot
                firstState.value = snapshot
                // While a place is selected, only the snapshot is stored and the viewport is left
                // as it was.
                if ((secondState.value as MapPlaceSelectionState?) == MapPlaceSelectionState.None) {
                    // Visible span in degrees halves with each zoom level, capped at 180.
                    var span = 360.0 / Math.pow(2.0, snapshot.zoom.coerceIn(0.0, 24.0))
                    // Zoom 0 gives 360 and zoom 1 gives 180, so only zoom below 1 is capped.
                    if (span > 180.0) {
                        span = 180.0
                    }
                    // The same span is used for both axes, giving a square viewport around the
                    // camera center.
                    thirdState.value = MapViewport(snapshot.center, span, span)
                }
                return Unit
            }
            1 -> {
                val media = p1 as MomentMedia
                val id = media.id
                // The first state must hold a non-null Boolean, true meaning multi-select mode, or
                // the cast throws.
                if (firstState.value as Boolean) {
                    // Toggle the media in the current selection.
                    secondState.value = if ((secondState.value as Set<String>).contains(id)) {
                        (secondState.value as Set<String>) - id
                    } else {
                        (secondState.value as Set<String>) + id
                    }
                } else {
                    // Outside multi-select mode, the tapped id is stored as the single chosen
                    // media.
                    thirdState.value = id
                }
                return Unit
            }
            else -> {
                val pin = p1 as SavedPlacePin
                // The first state is cleared, then the pin and its name are stored in the other
                // two states.
                firstState.value = null
                secondState.value = pin
                thirdState.value = pin.name
                return Unit
            }
        }
    }
}
