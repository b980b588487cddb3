/*
 * A no-argument action on the player: classId 0 pauses only while isVideo is true, and any other
 * classId flips isMuted.
 */
package com.bratano.android.features.catchup

class CatchUpPlayerLambda2(
    val playerState: CatchUpPlayerState,
    val classId: Byte
) : () -> Unit {
    override fun invoke() {
        when (classId.toInt()) {
            0 -> {
                if (playerState.isVideo) {
                    playerState.isPaused = true
                }
            }
            else -> {
                val state = playerState
                state.isMuted = !state.isMuted
            }
        }
    }
}
