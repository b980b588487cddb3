/*
 * Player listener tied to one item key: it records that playback has started, marks the end of
 * playback, and reports errors to the shared player state.
 */
package com.bratano.android.features.catchup

import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

internal class CatchUpItemListener(
    private val hasStarted: MutableState<Boolean>,
    private val currentState: CatchUpPlayerState,
    private val key: String,
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // This only ever sets true, so a later pause leaves hasStarted as it is.
        if (isPlaying) hasStarted.value = true
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // The key check stops a listener left over from an earlier item from changing the progress
        // of the item now showing.
        if (playbackState == Player.STATE_ENDED && key == currentState.itemKey) {
            currentState.videoProgress = 1f
            currentState.isPaused = true
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // Errors are reported for this listener's key even when another item is current.
        currentState.itemDidFail(key)
    }
}
