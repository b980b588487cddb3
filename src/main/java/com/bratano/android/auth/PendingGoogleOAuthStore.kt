package com.bratano.android.auth

import android.content.SharedPreferences

/**
 * Keeps the PKCE code verifier of a started Google sign-in until the browser redirects back, across a
 * process restart. [clock] gives wall-clock milliseconds.
 */
class PendingGoogleOAuthStore(
    private val preferences: SharedPreferences,
    private val clock: () -> Long = PendingGoogleOAuthStoreClosure,
) {
    fun save(codeVerifier: String) {
        preferences.edit()
            .putString(KEY_CODE_VERIFIER, codeVerifier)
            .putLong(KEY_STARTED_AT, clock())
            .apply()
    }

    /**
     * The verifier of the pending sign-in, removed from the store. Throws [GoogleOAuthCallbackMismatchException]
     * when no sign-in is pending or it started too long ago to match this callback.
     */
    fun consume(): String {
        val codeVerifier = preferences.getString(KEY_CODE_VERIFIER, null)
        val startedAt = preferences.getLong(KEY_STARTED_AT, 0L)
        clear()
        if (codeVerifier == null || clock() - startedAt > MAX_AGE_MILLIS) {
            throw GoogleOAuthCallbackMismatchException("No pending Google sign-in matches this callback.")
        }
        return codeVerifier
    }

    fun clear() {
        preferences.edit().remove(KEY_CODE_VERIFIER).remove(KEY_STARTED_AT).apply()
    }

    private companion object {
        const val KEY_CODE_VERIFIER = "google_oauth_code_verifier"
        const val KEY_STARTED_AT = "google_oauth_started_at"
        const val MAX_AGE_MILLIS = 10 * 60 * 1000L
    }
}
