package com.bratano.android.features.map

import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

import com.bratano.android.core.model.MomentPin
import com.bratano.android.features.history.PhotoHistoryMonth
import com.bratano.android.features.moments.MomentDetailContent

import java.time.LocalDate
import java.time.ZoneId

import kotlin.text.StringsKt
import kotlin.text.`StringsKt__StringsKt$lineSequence$$inlined$Sequence$1`

/** Small single-argument callbacks used across the app, selected by [kind]. */
class MapHomeScreenLambda7(val kind: Byte) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (kind.toInt()) {
            1 -> {
                val month = p1 as PhotoHistoryMonth
                val assets = month.assets
                `StringsKt__StringsKt$lineSequence$$inlined$Sequence$1`(assets, 1)
            }
            2 -> {
                p1 as MapHomeContent
                Unit
            }
            3, 11, 12, 16, 17, 21, 22, 24, 25, 28 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                SemanticsPropertiesKt.setLiveRegion_hR3wRGc(receiver, 0)
                Unit
            }
            7 -> {
                // Capitalizes the first character.
                val text = p1 as String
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
                StringsKt.padStart(2, hex)
            }
            19 -> {
                val error = p1 as Throwable
                error.cause
            }
            else -> {
                val receiver = p1 as SemanticsPropertyReceiver
                SemanticsPropertiesKt.heading(receiver)
                Unit
            }
        }
    }
}
