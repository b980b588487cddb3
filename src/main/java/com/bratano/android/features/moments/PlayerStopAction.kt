package com.bratano.android.features.moments

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayerImpl

class PlayerStopAction(
    val impl: ExoPlayerImpl,
    val kind: Byte,
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0.toByte() -> return impl.setPlayWhenReady(false)
            // Reports whether the player is ready or buffering.
            1.toByte() -> return impl.getPlaybackState() == Player.STATE_READY || impl.getPlaybackState() == Player.STATE_BUFFERING
            else -> {}
        }
        return impl.setPlayWhenReady(false)
    }
}
