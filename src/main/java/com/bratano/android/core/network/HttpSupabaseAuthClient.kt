package com.bratano.android.core.network

internal class HttpSupabaseAuthClient(
    private val httpClient: HttpClient
) {
    data class RawAuthResponse(
        val statusCode: Int,
        val body: String
    )
}
