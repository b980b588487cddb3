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
            require(redirectUrl?.scheme != null && redirectUrl.schemeSpecificPart.isNotBlank()) {
                "OAuth redirect URL must be absolute."
            }
        }

        require((supabaseUrl == null) == (supabaseAnonKey == null)) {
            "Supabase URL and anon key must either both be configured or both be absent."
        }
    }
}
