package com.bratano.android.features.map

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Updater

// Recomposes one of two cards; classId selects which.
class MapHomeScreenLambda107(
    val function: Function0<Unit>,
    val modifier: Modifier,
    i: Int,
    val classId: Byte
) {

    @Composable
    operator fun invoke() {
        // Only kind 0 draws anything; every other classId leaves the slot empty.
        when (classId.toInt()) {
            0 -> {
                FirstMomentEducationCard(function, modifier)
            }
            // Add-memory's start-failed card, merged in here by R8; left out: nothing defines StartFailedCard and nothing calls this kind:
            // StartFailedCard(function, modifier)
            else -> Unit
        }
    }
}
