package com.bratano.android.features.catchup

import androidx.compose.runtime.MutableState

class CatchUpPlayerLambda17(
    val playerState: CatchUpPlayerState,
    val momentState: MutableState<Boolean>,
    val flagState: MutableState<Boolean>,
    val classId: Byte
) : () -> Any {
    override fun invoke(): Any {
        when (classId.toInt()) {
            0 -> {
                moveMoment(playerState, momentState, flagState, false)
                return Unit
            }
            1 -> {
                moveMoment(playerState, momentState, flagState, true)
                return true
            }
            else -> {
                moveMoment(playerState, momentState, flagState, false)
                return true
            }
        }
    }
}
