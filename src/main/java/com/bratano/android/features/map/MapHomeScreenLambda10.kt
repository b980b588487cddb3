/*
 * Stores the arguments for one map circle control and, when invoked as a composable, draws it by
 * passing index, label, click handler, modifier, enabled and selected state directly to
 * MapCircleControl.
 */
package com.bratano.android.features.map

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Updater

class MapHomeScreenLambda10 {
    @JvmField
    val index: Int

    @JvmField
    val label: String

    @JvmField
    val onClick: Function0<Unit>

    @JvmField
    val modifier: Modifier

    @JvmField
    val enabled: Boolean

    @JvmField
    val selected: Boolean

    @JvmField
    val changed: Int

    @JvmField
    val flags: Byte

    constructor(
        index: Int,
        label: String,
        onClick: Function0<Unit>,
        modifier: Modifier,
        enabled: Boolean,
        selected: Boolean,
        changed: Int,
        flags: Int
    ) {
        this.index = index
        this.label = label
        this.onClick = onClick
        this.modifier = modifier
        this.enabled = enabled
        this.selected = selected
        this.changed = changed
        // toByte keeps only the low 8 bits of the Int, so flags = 300 is stored as 44 and flags =
        // 255 as -1.
        this.flags = flags.toByte()
    }

    @Composable
    operator fun invoke() {
        // The stored fields are read as they were at construction, so changing what is drawn means
        // building a new instance.
        MapCircleControl(
            index,
            label,
            onClick,
            modifier,
            enabled,
            selected
        )
    }
}
