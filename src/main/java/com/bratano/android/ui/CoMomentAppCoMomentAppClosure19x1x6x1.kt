/*
 * Completes onboarding with a draft and applies the resulting session. In mock mode the mock API
 * handles the draft. Otherwise an optional handler is tried first, with the real API as the
 * fallback. Either API's profile becomes NeedsOnboarding when it has no active family and SignedIn
 * otherwise, both marked VERIFIED. The result then goes to applySessionResult together with the
 * profile, verification, cache-time and state holders.
 */
package com.bratano.android.ui

import androidx.compose.runtime.MutableState

import com.bratano.android.core.model.MeSnapshot
import com.bratano.android.core.model.OnboardingDraft
import com.bratano.android.core.network.BrataNoApi
import com.bratano.android.core.network.MockBrataNoApi
import com.bratano.android.session.SessionBootstrapResult
import com.bratano.android.session.SessionVerificationStatus

internal class CoMomentAppCoMomentAppClosure19x1x6x1(
    private val mockApi: MockBrataNoApi,
    private val onCompleteOnboarding: (suspend (OnboardingDraft) -> SessionBootstrapResult?)?,
    private val realApi: BrataNoApi,
    private val usesMockSession: MutableState<Boolean>,
    private val currentMe: MutableState<MeSnapshot?>,
    private val sessionVerification: MutableState<SessionVerificationStatus>,
    private val cachedAtEpochSeconds: MutableState<Long?>,
    private val stateMachine: RootStateMachine,
    private val rootState: MutableState<RootUiState>,
) : suspend (OnboardingDraft) -> Unit {
    override suspend fun invoke(draft: OnboardingDraft) {
        // The mock flag is read once per call, so each draft takes exactly one of the two paths.
        val baseResult = if (usesMockSession.value) {
            val me = mockApi.completeOnboarding(draft)
            // A profile returned without an active family still counts as needing onboarding. For
            // example, activeFamily = null yields NeedsOnboarding even though completion
            // succeeded.
            if (me.activeFamily == null) {
                SessionBootstrapResult.NeedsOnboarding(
                    me = me,
                    verification = SessionVerificationStatus.VERIFIED,
                )
            } else {
                SessionBootstrapResult.SignedIn(
                    me = me,
                    verification = SessionVerificationStatus.VERIFIED,
                )
            }
        } else {
            // The handler's result is used unchanged, keeping its own verification status. A
            // missing handler gives null here, just like a handler that returns null.
            val verified = onCompleteOnboarding?.invoke(draft)
            // Fall back to the real API when no handler produced a result.
            verified ?: run {
                val me = realApi.completeOnboarding(draft)
                if (me.activeFamily == null) {
                    SessionBootstrapResult.NeedsOnboarding(
                        me = me,
                        verification = SessionVerificationStatus.VERIFIED,
                    )
                } else {
                    SessionBootstrapResult.SignedIn(
                        me = me,
                        verification = SessionVerificationStatus.VERIFIED,
                    )
                }
            }
        }
        // Exceptions from the handler or either API are not caught here. They propagate before
        // this call, so no session state changes on failure.
        applySessionResult(
            result = baseResult,
            currentMe = currentMe,
            sessionVerification = sessionVerification,
            cachedAtEpochSeconds = cachedAtEpochSeconds,
            stateMachine = stateMachine,
            rootState = rootState,
        )
    }
}
