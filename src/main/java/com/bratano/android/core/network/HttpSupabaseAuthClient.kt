package com.bratano.android.core.network

import okhttp3.OkHttpClient

internal class HttpSupabaseAuthClient(
    private val httpClient: OkHttpClient
) {
    data class RawAuthResponse(
        val statusCode: Int,
        val body: String
    )
}
