package com.bratano.android.features.map

import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier

// Recomposes one of two cards; classId selects which.
class MapHomeScreenLambda107(
    val function: Function0<Unit>,
    val modifier: Modifier,
    i: Int,
    val classId: Byte
) : Function2<Any?, Any?, Unit> {

    override operator fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as GapComposer
        when (classId.toInt()) {
            0 -> {
                FirstMomentEducationCard(function, modifier, composer, Updater.updateChangedFlags(1))
            }
            else -> {
                ActivityResultContracts.PickVisualMedia.StartFailedCard(function, modifier, composer, Updater.updateChangedFlags(1))
            }
        }
    }
}
