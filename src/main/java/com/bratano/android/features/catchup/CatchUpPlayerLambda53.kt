package com.bratano.android.features.catchup

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.bratano.android.R
import com.bratano.android.core.model.CatchUpMoment
import com.bratano.android.i18n.AndroidAppStrings
import androidx.compose.runtime.Updater

class CatchUpPlayerLambda53(
    val target: Any,
    val value: Int,
    val classId: Byte,
) {

    @Composable
    operator fun invoke() {
        val i = value
        // target must be a CatchUpMoment for classId 0 and AndroidAppStrings above 4, or the cast
        // throws. value is used only as the add_memory_move_to argument.
        when (classId.toInt()) {
            0 -> {
                val moment = target as CatchUpMoment
                MomentWords(moment)
            }
            1, 2, 3, 4 -> {
                // Compose foundation's own lazy list, grid, staggered grid and pager item bodies, merged in here
                // by R8; their item providers are internal to the library, which runs its own copy of them.
            }
            else -> {
                val strings = target as AndroidAppStrings
                Text(strings.get(R.string.add_memory_move_to, i))
            }
        }
    }
}
