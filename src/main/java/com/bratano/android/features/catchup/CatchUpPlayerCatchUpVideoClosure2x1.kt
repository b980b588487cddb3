/*
 * Applies a mute flag to an ExoPlayer when run as a suspend block. The constructor chosen by
 * argument order sets kind: player first gives kind 0, flag first gives kind 1. The scope argument
 * is not used.
 */
package com.bratano.android.features.catchup

import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope

// kind 0 applies the mute flag as volume, kind 1 applies the flag as play-when-ready
class CatchUpPlayerCatchUpVideoClosure2x1 private constructor(
    private val kind: Int,
    private val player: ExoPlayer,
    private val isMuted: Boolean
) : suspend (CoroutineScope) -> Unit {
    constructor(player: ExoPlayer, isMuted: Boolean) : this(0, player, isMuted)

    constructor(isMuted: Boolean, player: ExoPlayer) : this(1, player, isMuted)

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            player.setVolume(if (isMuted) 0f else 1f)
        } else {
            if (isMuted) {
                player.setPlayWhenReady(true)
            } else {
                player.setPlayWhenReady(false)
            }
        }
    }
}
