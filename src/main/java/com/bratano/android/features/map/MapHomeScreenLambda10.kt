package com.bratano.android.features.map

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier

class MapHomeScreenLambda10 : Function2<Any?, Any?, Unit> {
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
        this.flags = flags.toByte()
    }

    override fun invoke(p1: Any?, p2: Any?): Unit {
        val composer = p1 as GapComposer
        val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
        FamilyMapKt.MapCircleControl(
            index,
            label,
            onClick,
            modifier,
            enabled,
            selected,
            composer,
            updateChangedFlags,
            flags.toInt()
        )
    }
}
