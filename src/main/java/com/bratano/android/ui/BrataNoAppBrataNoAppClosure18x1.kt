/*
 * Restarts session bootstrap when connectivity returns. Each call compares isOnline with the value
 * the policy saved last time, saves the new value, and acts only on an offline-to-online change.
 * The root state then decides whether to also move to CHECKING_SESSION or only bump the attempt
 * counter.
 */
package com.bratano.android.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.bratano.android.session.ReconnectPolicy
import com.bratano.android.session.SessionVerificationStatus

import kotlinx.coroutines.CoroutineScope

internal class BrataNoAppBrataNoAppClosure18x1(
    private val policy: ReconnectPolicy,
    private val isOnline: State<Boolean>,
    private val rootState: MutableState<RootUiState>,
    private val stateMachine: RootStateMachine,
    private val bootstrapAttempt: MutableIntState,
    private val sessionVerification: MutableState<SessionVerificationStatus>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val nowOnline = isOnline.value
        // Only react to a transition from offline back to online.
        val cameOnline = policy.previousOnline == false && nowOnline
        // Saved before the early return, so every call updates the baseline the next call compares
        // against.
        policy.previousOnline = nowOnline
        if (!cameOnline) return
        when (rootState.value) {
            RootUiState.SESSION_UNAVAILABLE -> {
                stateMachine.state = RootUiState.CHECKING_SESSION
                // The root state is copied from the machine so both hold the same value.
                rootState.value = stateMachine.state
                bootstrapAttempt.intValue += 1
            }
            else -> if (sessionVerification.value == SessionVerificationStatus.STALE_NETWORK) {
                bootstrapAttempt.intValue += 1
            }
        }
    }
}
