package com.bratano.android.core.network

/** Header and query names of the mobile API. */
object Protocol {
    const val COO_ACCESS_TOKEN_HEADER = "X-BrataNo-Install-Id"
    const val MOBILE_API_METHOD_HEADER = "X-BrataNo-Method"
    const val REQUEST_ID_HEADER = "X-Request-Id"
    const val LOCALE_HEADER = "Accept-Language"
    const val PLATFORM_HEADER = "X-BrataNo-Platform"
    const val SCHEMA_VERSION_HEADER = "X-BrataNo-Schema-Version"
    const val MIN_APP_VERSION_HEADER = "X-BrataNo-Min-App-Version"
    const val BUILD_NUMBER_HEADER = "X-BrataNo-Build"
    const val OWNER_USER_HEADER = "X-BrataNo-Owner"
    const val OWNER_FAMILY_HEADER = "X-BrataNo-Family"
    const val QUERY_INCLUDE_CONTINUITY = "includeContinuity=true"
    const val QUERY_LIMIT = "limit"

    /** Error detail the server sends for media in a format it does not take (KB1412). */
    const val ALBUM_KB1412_UNSUPPORTED_DETAIL = "kb1412"
}
