/*
 * Dispatches on the byte code to one of several unrelated one-argument operations and returns that
 * branch's value, or Unit for branches that only change or check their argument. Kinds 2, 10, 14
 * and 15 only cast the argument, so a wrong type still throws ClassCastException.
 */
package com.bratano.android.features.map

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion

import com.bratano.android.core.model.MomentPin
import com.bratano.android.features.history.PhotoHistoryMonth
import com.bratano.android.features.moments.MomentDetailContent

import java.time.LocalDate
import java.time.ZoneId


/** Small single-argument callbacks used across the app, selected by [kind]. */
class MapHomeScreenLambda7(val kind: Byte) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (kind.toInt()) {
            1 -> {
                val month = p1 as PhotoHistoryMonth
                val assets = month.assets
                // The sequence is lazy, so the month's assets are walked only when the caller
                // iterates it.
                assets.asSequence()
            }
            2 -> {
                p1 as MapHomeContent
                Unit
            }
            3, 11, 12, 16, 17, 21, 22, 24, 25, 28 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.liveRegion = LiveRegionMode.Polite
                Unit
            }
            7 -> {
                // Capitalizes the first character.
                val text = p1 as String
                // Empty text comes back unchanged; "paris" becomes "Paris", and the rest of the
                // string is left as is.
                if (text.length > 0) text[0].uppercaseChar().toString() + text.substring(1) else text
            }
            8 -> {
                val pin = p1 as MomentPin
                pin.placeName
            }
            9 -> {
                val zone = p1 as ZoneId
                LocalDate.now(zone)
            }
            10 -> {
                p1 as MomentDetailContent
                Unit
            }
            14, 15 -> {
                p1 as SemanticsPropertyReceiver
                Unit
            }
            18, 20 -> {
                // Two-digit lowercase hex for a byte.
                val value = (p1 as Byte).toInt() and 0xff
                val hex = value.toString(16)
                // Values under 16 give a single digit, so 10 becomes "a" and is padded to "0a".
                hex.padStart(2, '0')
            }
            19 -> {
                val error = p1 as Throwable
                // Returns null when the throwable has no cause.
                error.cause
            }
            else -> {
                // Any kind not listed above, such as 0, 4 or 13, ends up here and marks the node
                // as a heading.
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.heading()
                Unit
            }
        }
    }
}
