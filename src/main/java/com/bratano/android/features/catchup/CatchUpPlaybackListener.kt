/*
 * Mirrors player events into Compose state: whether it is playing, the latest playback state, and
 * whether an error has happened.
 */
package com.bratano.android.features.catchup

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

internal class CatchUpPlaybackListener(
    private val hasStarted: MutableState<Boolean>,
    private val lastPlaybackState: MutableIntState,
    private val failed: MutableState<Boolean>,
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // Unlike a one-way flag, this goes back to false when playback pauses or stops.
        hasStarted.value = isPlaying
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Stores the raw Player.STATE_ constant.
        lastPlaybackState.intValue = playbackState
    }

    override fun onPlayerError(error: PlaybackException) {
        // Nothing here sets failed back to false.
        failed.value = true
    }
}
