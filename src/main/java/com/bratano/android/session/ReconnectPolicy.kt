package com.bratano.android.session

import com.bratano.android.ui.RootUiState

/** Decides when coming back online should check the session again. */
class ReconnectPolicy {
    var previousOnline: Boolean? = null

    fun shouldReconnect(
        isOnline: Boolean,
        rootState: RootUiState,
        verification: SessionVerificationStatus,
    ): Boolean {
        // Only a transition from offline back to online counts.
        val cameOnline = previousOnline == false && isOnline
        previousOnline = isOnline
        if (!cameOnline) return false
        return rootState == RootUiState.SESSION_UNAVAILABLE ||
            verification == SessionVerificationStatus.STALE_NETWORK
    }
}
