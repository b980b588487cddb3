/*
 * Models each outcome of starting a session: signed in, signed in but still needing onboarding,
 * signed out, or unavailable with a reason.
 */
package com.bratano.android.session

import com.bratano.android.core.model.MeSnapshot

sealed interface SessionBootstrapResult {
    /**
     * Like NeedsOnboarding, this leaves cachedAtEpochSeconds null unless a caller supplies a
     * value.
     */
    data class SignedIn(
        val me: MeSnapshot,
        val verification: SessionVerificationStatus,
        val cachedAtEpochSeconds: Long? = null,
    ) : SessionBootstrapResult

    data class NeedsOnboarding(
        val me: MeSnapshot,
        val verification: SessionVerificationStatus,
        val cachedAtEpochSeconds: Long? = null,
    ) : SessionBootstrapResult

    /**
     * Signed out carries no data, so one shared instance serves every use.
     */
    data object SignedOut : SessionBootstrapResult

    data class Unavailable(
        val reason: SessionUnavailableReason,
    ) : SessionBootstrapResult
}
