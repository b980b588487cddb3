/*
 * Turns the outcome of session bootstrap into what the app root shows and the session data it
 * keeps. applySessionResult writes the user, the verification status and the cache time into the
 * caller's Compose states. It then has RootStateMachine map the result to a RootUiState and copies
 * that state into rootState. sessionStatusMessage later reads the status and cache time back to
 * build the banner text, or returns null when no banner is needed.
 */
package com.bratano.android.ui

import androidx.compose.runtime.MutableState
import com.bratano.android.R
import com.bratano.android.core.model.MeSnapshot
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.i18n.formatMonthDayTime
import com.bratano.android.session.SessionBootstrapResult
import com.bratano.android.session.SessionVerificationStatus
import java.time.Instant
import java.time.ZoneId

/** What the root shows. */
enum class RootUiState {
    /**
     * Reached only through the constructor, since onSessionResult maps every result to one of the
     * other four states.
     */
    CHECKING_SESSION,
    SIGNED_OUT,
    NEEDS_ONBOARDING,
    SIGNED_IN,
    SESSION_UNAVAILABLE,
}

/** Moves the root between its states as session results arrive. */
class RootStateMachine(initial: RootUiState) {
    var state: RootUiState = initial

    fun onSessionResult(result: SessionBootstrapResult) {
        state = when (result) {
            SessionBootstrapResult.SignedOut -> RootUiState.SIGNED_OUT
            is SessionBootstrapResult.Unavailable -> RootUiState.SESSION_UNAVAILABLE
            is SessionBootstrapResult.NeedsOnboarding -> RootUiState.NEEDS_ONBOARDING
            is SessionBootstrapResult.SignedIn -> RootUiState.SIGNED_IN
        }
    }
}

/** Applies a session result to the root's state. */
fun applySessionResult(
    currentMe: MutableState<MeSnapshot?>,
    sessionVerification: MutableState<SessionVerificationStatus>,
    cachedAtEpochSeconds: MutableState<Long?>,
    stateMachine: RootStateMachine,
    rootState: MutableState<RootUiState>,
    result: SessionBootstrapResult,
) {
    val me = currentMe
    val verification = sessionVerification
    val machine = stateMachine
    when (result) {
        // Both cases clear the user and the cache time and reset the status to VERIFIED, so
        // sessionStatusMessage gives no banner afterwards.
        SessionBootstrapResult.SignedOut, is SessionBootstrapResult.Unavailable -> {
            me.value = null
            verification.value = SessionVerificationStatus.VERIFIED
            cachedAtEpochSeconds.value = null
        }
        is SessionBootstrapResult.NeedsOnboarding -> {
            me.value = result.me
            verification.value = result.verification
            cachedAtEpochSeconds.value = result.cachedAtEpochSeconds
        }
        is SessionBootstrapResult.SignedIn -> {
            me.value = result.me
            verification.value = result.verification
            cachedAtEpochSeconds.value = result.cachedAtEpochSeconds
        }
    }
    machine.onSessionResult(result)
    rootState.value = machine.state
}

/** The banner text for a session that is not verified yet, with the age of the copy shown. */
fun sessionStatusMessage(
    strings: AndroidAppStrings,
    verification: SessionVerificationStatus,
    cachedAtEpochSeconds: Long?,
): String? {
    // REVALIDATING returns its text alone; only the two stale statuses go on to append when the
    // copy was saved.
    val status = when (verification) {
        SessionVerificationStatus.VERIFIED -> return null
        SessionVerificationStatus.REVALIDATING -> return strings.get(R.string.session_status_checking)
        SessionVerificationStatus.STALE_NETWORK -> strings.get(R.string.session_status_offline)
        SessionVerificationStatus.STALE_SERVER -> strings.get(R.string.session_status_server)
    }
    val savedAt = cachedAtEpochSeconds ?: return status
    // The epoch seconds are shown in the device's current zone, so the same saved instant can read
    // differently after a zone change.
    val time = formatMonthDayTime(strings, Instant.ofEpochSecond(savedAt).atZone(ZoneId.systemDefault()))
    return strings.get(R.string.status_error_saved_at, status, time)
}
