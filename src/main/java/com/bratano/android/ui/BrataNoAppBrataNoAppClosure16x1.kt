/*
 * Finishes a Google OAuth sign-in as a suspend block that takes a CoroutineScope. It reads the
 * pending callback URL and exchanges it through the supplied sign-in function. It then hands the
 * SessionBootstrapResult, with the shared session state holders and the state machine, to
 * applySessionResult. Progress and error text are written to Compose state holders that the UI
 * observes.
 */
package com.bratano.android.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.bratano.android.R
import com.bratano.android.features.auth.authErrorMessage
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.core.model.MeSnapshot
import com.bratano.android.session.SessionBootstrapResult
import com.bratano.android.session.SessionVerificationStatus
import kotlinx.coroutines.CoroutineScope

internal class BrataNoAppBrataNoAppClosure16x1(
    private val onCompleteGoogleSignIn: suspend (String) -> SessionBootstrapResult,
    private val strings: AndroidAppStrings,
    private val onGoogleOAuthCallbackHandled: () -> Unit,
    private val oauthCallbackUrl: State<String?>,
    private val rootState: MutableState<RootUiState>,
    private val isCompletingGoogleOAuth: MutableState<Boolean>,
    private val googleOAuthError: MutableState<String?>,
    private val usesMockSession: MutableState<Boolean>,
    private val currentMe: MutableState<MeSnapshot?>,
    private val sessionVerification: MutableState<SessionVerificationStatus>,
    private val cachedAtEpochSeconds: MutableState<Long?>,
    private val stateMachine: RootStateMachine,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val callbackUrl = oauthCallbackUrl.value ?: return
        // Sign-in proceeds only while signed out. Both early returns come before the try, so the
        // busy flag is not raised and onGoogleOAuthCallbackHandled is not called in those cases.
        if (rootState.value != RootUiState.SIGNED_OUT) return
        isCompletingGoogleOAuth.value = true
        googleOAuthError.value = null
        try {
            // This is cleared before the exchange, so it stays false even if the exchange throws.
            usesMockSession.value = false
            val result = onCompleteGoogleSignIn(callbackUrl)
            applySessionResult(
                currentMe = currentMe,
                sessionVerification = sessionVerification,
                cachedAtEpochSeconds = cachedAtEpochSeconds,
                stateMachine = stateMachine,
                rootState = rootState,
                result = result,
            )
        } catch (error: Exception) {
            googleOAuthError.value = authErrorMessage(strings, error, R.string.google_sign_in_failed)
        } finally {
            // This runs after success and failure alike, so the busy flag is reset and the
            // callback is reported handled once per attempt that got past the guards.
            isCompletingGoogleOAuth.value = false
            onGoogleOAuthCallbackHandled()
        }
    }
}
