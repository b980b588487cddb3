/*
 * Adapts applySessionResult to a one-argument callback. The four state holders and the
 * RootStateMachine are fixed at construction, and each call passes them with the incoming result
 * last.
 */
package com.bratano.android.ui

import androidx.compose.runtime.MutableState
import com.bratano.android.core.model.MeSnapshot
import com.bratano.android.session.SessionBootstrapResult
import com.bratano.android.session.SessionVerificationStatus

/**
 * Forwards a [SessionBootstrapResult] to `applySessionResult` with the captured root state.
 */
internal class BrataNoAppBrataNoAppResultClosure15x1x1 internal constructor(
    private val currentMe: MutableState<MeSnapshot?>,
    private val sessionVerification: MutableState<SessionVerificationStatus>,
    private val cachedAtEpochSeconds: MutableState<Long?>,
    private val stateMachine: RootStateMachine,
    private val rootState: MutableState<RootUiState>,
) : Function1<SessionBootstrapResult, Unit> {
    /**
     * No exception from applySessionResult is caught here, so it reaches whoever invoked the
     * callback.
     */
    override fun invoke(value: SessionBootstrapResult) {
        applySessionResult(
            currentMe,
            sessionVerification,
            cachedAtEpochSeconds,
            stateMachine,
            rootState,
            value,
        )
    }
}
