/*
 * Calls moveMoment with the captured player and both states cast to Boolean states, and classId
 * picks the final flag and the result: 0 passes false and returns Unit, 1 passes true and returns
 * true, and any other value passes false and returns true.
 */
package com.bratano.android.features.catchup

import androidx.compose.runtime.MutableState

class CatchUpPlayerLambda17(
    val playerState: CatchUpPlayerState,
    val momentState: MutableState<*>,
    val flagState: MutableState<*>,
    val classId: Byte
) : () -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (classId.toInt()) {
            0 -> {
                moveMoment(playerState, momentState as MutableState<Boolean>, flagState as MutableState<Boolean>, false)
                return Unit
            }
            1 -> {
                moveMoment(playerState, momentState as MutableState<Boolean>, flagState as MutableState<Boolean>, true)
                return true
            }
            else -> {
                moveMoment(playerState, momentState as MutableState<Boolean>, flagState as MutableState<Boolean>, false)
                return true
            }
        }
    }
}
