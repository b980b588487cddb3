package com.bratano.android.features.catchup

import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

/**
 * Polls the player ten times a second and writes the playback fraction into the state while this
 * item is current.
 */
internal suspend fun syncVideoProgress(
    player: ExoPlayer,
    currentState: CatchUpPlayerState,
    key: String,
    isPlaying: Boolean,
) {
    // isPlaying is a fixed parameter, so when it is true the loop ends only when the coroutine is
    // cancelled at delay.
    while (isPlaying) {
        val duration = player.duration
        // ExoPlayer reports an unknown duration as a negative value, which is skipped; for
        // example, a position of 3000 ms in a 12000 ms video gives 0.25.
        if (duration > 0 && key == currentState.itemKey) {
            currentState.videoProgress =
                (player.currentPosition.toFloat() / duration.toFloat()).coerceIn(0f, 1f)
        }
        delay(100L)
    }
}
