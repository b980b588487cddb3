/*
 * Wraps an ExoPlayer in a no-argument function whose result depends on kind. Kind 1 returns a
 * Boolean for ready-or-buffering. Every other kind pauses by clearing playWhenReady and returns
 * Unit.
 */
package com.bratano.android.features.moments

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class PlayerStopAction(
    val impl: ExoPlayer,
    val kind: Byte,
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0.toByte() -> return impl.setPlayWhenReady(false).let { Unit }
            // Reports whether the player is ready or buffering.
            1.toByte() -> return impl.playbackState == Player.STATE_READY || impl.playbackState == Player.STATE_BUFFERING
            else -> {}
        }
        // Kinds other than 0 and 1 fall through the empty else branch to this same pause.
        return impl.setPlayWhenReady(false).let { Unit }
    }
}
