package com.bratano.android.features.catchup

import androidx.compose.runtime.MutableState

class CatchUpPlayerLambda17(
    val playerState: CatchUpPlayerState,
    val momentState: MutableState<*>,
    val flagState: MutableState<*>,
    val classId: Byte
) : () -> Any {
    override fun invoke(): Any {
        when (classId.toInt()) {
            0 -> {
                `CatchUpPlayerContent$moveMoment`(playerState, momentState, flagState, false)
                return Unit
            }
            1 -> {
                `CatchUpPlayerContent$moveMoment`(playerState, momentState, flagState, true)
                return true
            }
            else -> {
                `CatchUpPlayerContent$moveMoment`(playerState, momentState, flagState, false)
                return true
            }
        }
    }
}
