/*
 * Converts an exception from sign-in into a localized message for display. Each Supabase failure
 * kind maps to its own string, except SERVER, which shows the server's own text when there is any.
 * A Google callback mismatch has its own string, and any other exception gets the caller's
 * fallback resource.
 */
package com.bratano.android.features.auth

import com.bratano.android.R
import com.bratano.android.auth.GoogleOAuthCallbackMismatchException
import com.bratano.android.core.network.SupabaseAuthException
import com.bratano.android.core.network.SupabaseAuthFailure
import com.bratano.android.i18n.AndroidAppStrings

fun authErrorMessage(strings: AndroidAppStrings, exception: Exception, fallbackResId: Int): String {
    if (exception is SupabaseAuthException) {
        // There is no else branch, so the when must cover every SupabaseAuthFailure value; adding
        // a new failure kind stops compilation until it is mapped here.
        return when (exception.failure) {
            SupabaseAuthFailure.INVALID_CODE ->
                strings.get(R.string.auth_error_invalid_code)
            SupabaseAuthFailure.ACCOUNT_DELETED ->
                strings.get(R.string.auth_error_account_deleted)
            SupabaseAuthFailure.SESSION_EXPIRED ->
                strings.get(R.string.auth_error_session_expired)
            SupabaseAuthFailure.RATE_LIMITED ->
                strings.get(R.string.auth_error_rate_limited)
            SupabaseAuthFailure.NETWORK ->
                strings.get(R.string.auth_error_network)
            SupabaseAuthFailure.SERVER -> {
                val userMessage = exception.userMessage
                // A blank or whitespace-only server message falls back to fallbackResId, so the
                // user never sees an empty text.
                if (userMessage.isBlank()) strings.get(fallbackResId) else userMessage
            }
            SupabaseAuthFailure.INVALID_RESPONSE ->
                strings.get(R.string.auth_error_invalid_response)
        }
    }
    if (exception is GoogleOAuthCallbackMismatchException) {
        return strings.get(R.string.auth_error_google_callback)
    }
    return strings.get(fallbackResId)
}
