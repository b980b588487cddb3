/*
 * Checks an environment's URLs while it is being built and throws IllegalArgumentException when
 * one is invalid. In production, every configured URL must use https and have a host. Other
 * environments accept http or https, and only need the redirect URL to be absolute.
 */
package com.bratano.android.config

data class AppEnvironment(
    val name: EnvironmentName,
    val apiBaseUrl: String,
    val supabaseUrl: String?,
    val supabaseAnonKey: String?,
    val oauthRedirectUrl: String,
) {
    init {
        if (name == EnvironmentName.PRODUCTION) {
            apiBaseUrl.requireHttpsUrl("API base URL")
            supabaseUrl?.requireHttpsUrl("Supabase URL")
            oauthRedirectUrl.requireHttpsUrl("OAuth redirect URL")
        } else {
            apiBaseUrl.requireHttpUrl("API base URL")
            supabaseUrl?.requireHttpUrl("Supabase URL")
            val redirectUrl = oauthRedirectUrl.toUriOrNull()
            // Custom schemes pass here. "myapp:/callback" has scheme "myapp" and a non-blank
            // remainder, but "/callback" has no scheme and is rejected.
            require(redirectUrl?.scheme != null && redirectUrl.schemeSpecificPart.isNotBlank()) {
                "OAuth redirect URL must be absolute."
            }
        }

        require((supabaseUrl == null) == (supabaseAnonKey == null)) {
            "Supabase URL and anon key must either both be configured or both be absent."
        }
    }
}

/**
 * Malformed input makes the URI constructor throw. That becomes null, so callers report their own
 * labelled message instead.
 */
private fun String.toUriOrNull(): java.net.URI? = runCatching { java.net.URI(this) }.getOrNull()

private fun String.requireHttpUrl(label: String) {
    val uri = toUriOrNull()
    require(uri != null && (uri.scheme == "http" || uri.scheme == "https") && !uri.host.isNullOrBlank()) {
        "$label must be an http(s) URL."
    }
}

private fun String.requireHttpsUrl(label: String) {
    val uri = toUriOrNull()
    require(uri != null && uri.scheme == "https" && !uri.host.isNullOrBlank()) { "$label must be an https URL." }
}
