/*
 * Talks to a Supabase GoTrue auth server over OkHttp. Each sign-in or refresh call serializes a
 * request body and posts it through the shared send helper. toSession then turns a 2xx token body
 * into an AuthSession. Google sign-in takes two steps: googleAuthorizeUrl only builds the browser
 * address, and exchangePkceCode must later get the returned code plus the verifier whose challenge
 * went into that URL. Non-2xx replies become SupabaseAuthFailure kinds, and each caller names what
 * a plain 4xx means for it.
 */
package com.bratano.android.core.network

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Supabase auth (`/auth/v1`): e-mail one-time codes, the Google PKCE code exchange and token refresh.
 * Each sign-in answers with the [AuthSession] to keep; failures throw [SupabaseAuthException].
 */
internal class HttpSupabaseAuthClient(
    private val httpClient: OkHttpClient,
    supabaseUrl: String,
    private val anonKey: String,
    private val nowEpochSeconds: () -> Long = { System.currentTimeMillis() / 1000 },
) {
    private val authRoot = "${supabaseUrl.trimEnd('/')}/auth/v1"

    /** E-mails a one-time code to [email] (a new account is made for an unknown address). */
    suspend fun requestEmailOtp(email: String) {
        // The 2xx body is discarded here, and a plain 4xx counts as SERVER, since no user-supplied
        // code is being judged.
        send("otp", EmailOtpRequest(email = email.trim()), EmailOtpRequest.serializer(), SupabaseAuthFailure.SERVER)
    }

    /** Signs in with the code [token] that was e-mailed to [email]. */
    suspend fun verifyEmailOtp(email: String, token: String): AuthSession =
        send(
            "verify",
            VerifyEmailOtpRequest(email = email.trim(), token = token.trim()),
            VerifyEmailOtpRequest.serializer(),
            SupabaseAuthFailure.INVALID_CODE,
        ).toSession()

    /** The browser address that starts Google sign-in; it comes back to [redirectUrl] with `?code=`. */
    fun googleAuthorizeUrl(redirectUrl: String, codeChallenge: String): String =
        "$authRoot/authorize".toHttpUrl().newBuilder()
            .addQueryParameter("provider", "google")
            .addQueryParameter("redirect_to", redirectUrl)
            .addQueryParameter("code_challenge", codeChallenge)
            .addQueryParameter("code_challenge_method", "s256")
            .build()
            .toString()

    /** Exchanges the Google redirect's [authCode] and the PKCE [codeVerifier] for a session. */
    suspend fun exchangePkceCode(authCode: String, codeVerifier: String): AuthSession =
        send(
            "token?grant_type=pkce",
            PkceTokenRequest(authCode = authCode, codeVerifier = codeVerifier),
            PkceTokenRequest.serializer(),
            SupabaseAuthFailure.INVALID_CODE,
        ).toSession()

    /** A new session for [refreshToken] (refresh tokens are used once). */
    suspend fun refreshSession(refreshToken: String): AuthSession =
        send(
            "token?grant_type=refresh_token",
            RefreshTokenRequest(refreshToken = refreshToken),
            RefreshTokenRequest.serializer(),
            SupabaseAuthFailure.SESSION_EXPIRED,
        ).toSession()

    // The rejected parameter is used only for a 4xx that is neither rate limiting nor a known
    // account code.
    private suspend fun <T> send(
        path: String,
        body: T,
        serializer: KSerializer<T>,
        rejected: SupabaseAuthFailure,
    ): RawAuthResponse {
        val request = Request.Builder()
            .url("$authRoot/$path")
            .header("apikey", anonKey)
            .post(json.encodeToString(serializer, body).toRequestBody("application/json".toMediaType()))
            .build()
        val response = try {
            // The blocking execute runs on the IO dispatcher, and the body is read inside use so
            // the response is closed before returning.
            withContext(Dispatchers.IO) {
                httpClient.newCall(request).execute().use { RawAuthResponse(it.code, it.body.string()) }
            }
        } catch (error: IOException) {
            // Only IOException becomes NETWORK; other exceptions from the call propagate
            // unchanged.
            throw SupabaseAuthException(SupabaseAuthFailure.NETWORK, cause = error)
        }
        // A success is returned unparsed; the caller decides whether the body must hold tokens.
        if (response.statusCode in 200..299) return response
        // The error body may not be JSON at all, in which case error stays null and only the
        // status code decides the failure.
        val error = runCatching { json.decodeFromString(AuthError.serializer(), response.body) }.getOrNull()
        // The newer error_code is preferred over the older error field.
        val code = error?.errorCode ?: error?.error
        val failure = when {
            // This branch comes first, so a 400 whose code starts with "over_" is RATE_LIMITED
            // rather than the caller's rejected kind.
            response.statusCode == 429 || code?.startsWith("over_") == true -> SupabaseAuthFailure.RATE_LIMITED
            code == "user_not_found" || code == "user_banned" -> SupabaseAuthFailure.ACCOUNT_DELETED
            // For example, a 403 with an unrecognized code gives rejected, while a 500 gives
            // SERVER.
            response.statusCode in 400..499 -> rejected
            else -> SupabaseAuthFailure.SERVER
        }
        // The message falls back through msg, error_description and message, ending in an empty
        // string.
        throw SupabaseAuthException(failure, error?.msg ?: error?.errorDescription ?: error?.message.orEmpty())
    }

    private fun RawAuthResponse.toSession(): AuthSession {
        // Serialization errors subclass IllegalArgumentException, so a body missing access_token
        // or user becomes INVALID_RESPONSE.
        val token = try {
            json.decodeFromString(TokenResponse.serializer(), body)
        } catch (error: IllegalArgumentException) {
            throw SupabaseAuthException(SupabaseAuthFailure.INVALID_RESPONSE, cause = error)
        }
        return AuthSession(
            accessToken = token.accessToken,
            refreshToken = token.refreshToken,
            expiresAtEpochSeconds = token.expiresAt ?: (nowEpochSeconds() + token.expiresIn),
            userId = token.user.id,
            email = token.user.email,
        )
    }

    // Holds the status and the whole body, which is read once while the connection is open.
    data class RawAuthResponse(
        val statusCode: Int,
        val body: String
    )

    @Serializable
    private data class TokenResponse(
        @SerialName("access_token") val accessToken: String,
        @SerialName("refresh_token") val refreshToken: String,
        @SerialName("expires_in") val expiresIn: Long = 3600,
        @SerialName("expires_at") val expiresAt: Long? = null,
        val user: TokenUser,
    )

    @Serializable
    private data class TokenUser(val id: String, val email: String? = null)

    /** GoTrue's error body, in its older (`error`) and newer (`error_code`, `msg`) forms. */
    @Serializable
    private data class AuthError(
        @SerialName("error_code") val errorCode: String? = null,
        val error: String? = null,
        val msg: String? = null,
        @SerialName("error_description") val errorDescription: String? = null,
        val message: String? = null,
    )

    private companion object {
        val json = Json {
            // Unknown keys are ignored so that extra server fields do not break decoding.
            ignoreUnknownKeys = true
            // With encodeDefaults set, request properties with default values are still written
            // into the JSON body.
            encodeDefaults = true
        }
    }
}
