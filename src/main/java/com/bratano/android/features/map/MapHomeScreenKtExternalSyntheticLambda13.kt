/*
 * Calls a stored one-argument callback with a value picked by kind, so one class serves callbacks
 * taking Boolean, DisplayMode or nullable arguments.
 */
package com.bratano.android.features.map

import androidx.compose.material3.DisplayMode

public class MapHomeScreenKtExternalSyntheticLambda13 public constructor(
    private val callback: Function1<*, *>,
    private val kind: Byte,
) : () -> Unit {
    override fun invoke() {
        // The callback's argument type depends on the kind.
        @Suppress("UNCHECKED_CAST")
        val target = callback as (Any?) -> Any?
        when (kind.toInt()) {
            // Kinds 0 and 5 pass true; 4 and any unlisted kind pass false.
            0 -> target(true)
            1 -> target(DisplayMode.Input)
            2 -> target(DisplayMode.Picker)
            3 -> target(null)
            4 -> target(false)
            5 -> target(true)
            else -> target(false)
        }
    }
}
