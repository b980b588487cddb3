package com.bratano.android.features.map

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.bratano.android.R
import coil3.decode.DecodeUtils
/* Imports of the commented-out bodies below
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bratano.android.features.addmemory.AddMemoryMediaProgress
import com.bratano.android.features.addmemory.HideScreenshotsToggle
*/

// Shared body of several composable lambdas; classId selects which one runs.
class MapHomeScreenLambda1 {
    /**
     * Selects the body invoke runs. Only 0 draws anything; every other value falls through to the
     * empty branch.
     */
    @JvmField
    val classId: Byte

    /**
     * Only read by branch 0, where true means a save is in progress.
     */
    @JvmField
    val flag: Boolean

    constructor(classId: Byte, flag: Boolean) {
        this.classId = classId
        this.flag = flag
    }

    @Composable
    operator fun invoke(scope: RowScope) {
        // Any classId other than 0 composes nothing, so the row stays empty rather than failing.
        when (classId.toInt()) {
            // flag true shows the saving label and false the save label, so the text follows the
            // save state on each recomposition.
            0 -> {
                Text(
                    stringResource(
                        if (flag) R.string.common_saving else R.string.place_save
                    )
                )
            }
            // Add-memory's hide-screenshots toggle and media progress, merged in here by R8; left out:
            // AddMemoryScreen draws both itself.
            else -> Unit
            /*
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
            */
        }
    }
}
