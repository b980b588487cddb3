package com.bratano.android.features.map

import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import coil3.decode.DecodeUtils

import com.bratano.android.R
import com.bratano.android.features.addmemory.AddMemoryMediaProgress
import com.bratano.android.features.addmemory.HideScreenshotsToggle

// Shared body of several composable lambdas; classId selects which one runs.
class MapHomeScreenLambda1 : Function3<Any?, Any?, Any?, Unit> {
    @JvmField
    val classId: Byte

    @JvmField
    val flag: Boolean

    constructor(classId: Byte, flag: Boolean) {
        this.classId = classId
        this.flag = flag
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Unit {
        when (classId.toInt()) {
            0 -> {
                val composer = p2 as GapComposer
                val integer = p3 as Int
                if (composer.shouldExecute(integer and 1, (integer and 17) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        DecodeUtils.stringResource(
                            if (flag) R.string.common_saving else R.string.place_save,
                            composer
                        ),
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val composer = p2 as GapComposer
                val integer = p3 as Int
                if (composer.shouldExecute(integer and 1, (integer and 17) != 16)) {
                    HideScreenshotsToggle(
                        Modifier.widthIn(min = 0.dp).padding(horizontal = 16.dp, vertical = 8.dp),
                        flag,
                        composer,
                        0,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val composer = p2 as GapComposer
                val integer = p3 as Int
                if (composer.shouldExecute(integer and 1, (integer and 17) != 16)) {
                    AddMemoryMediaProgress(
                        flag,
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
