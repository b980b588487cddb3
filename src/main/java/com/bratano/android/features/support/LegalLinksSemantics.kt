package com.bratano.android.features.support

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion

import com.bratano.android.core.model.Child
import com.bratano.android.core.model.ManagedShareLink
import com.bratano.android.core.model.MomentPin

import kotlinx.serialization.json.JsonBuilder

// Semantics blocks, list keys and Json settings sharing one class; kind selects which one runs.
class LegalLinksSemantics(val kind: Byte) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        val kind = this.kind
        val unit = Unit
        when (kind.toInt()) {
            0 -> {
                o as SemanticsPropertyReceiver
                return unit
            }
            1, 11, 12, 15, 17, 23, 28 -> {
                val receiver = o as SemanticsPropertyReceiver
                receiver.heading()
                return unit
            }
            6 -> {
                o as MomentPin
                return unit
            }
            8 -> {
                // Byte as two lowercase hex digits
                val value = (o as Byte).toInt() and 0xff
                val hex = Integer.toString(value, 16)
                return hex.padStart(2, '0')
            }
            16 -> {
                val child = o as Child
                return "profile-child-" + child.id
            }
            18 -> {
                val child = o as Child
                return child.displayName
            }
            19 -> {
                val link = o as ManagedShareLink
                return "working-" + link.id
            }
            20 -> {
                val link = o as ManagedShareLink
                return "ended-" + link.id
            }
            26 -> {
                val builder = o as JsonBuilder
                builder.ignoreUnknownKeys = true
                return unit
            }
            27 -> {
                val builder = o as JsonBuilder
                builder.ignoreUnknownKeys = true
                builder.explicitNulls = false
                builder.encodeDefaults = true
                return unit
            }
            // 2, 3, 4, 5, 7, 9, 10, 13, 14, 21, 22, 24, 25 and the rest
            else -> {
                val receiver = o as SemanticsPropertyReceiver
                receiver.liveRegion = LiveRegionMode.Polite
                return unit
            }
        }
    }
}
