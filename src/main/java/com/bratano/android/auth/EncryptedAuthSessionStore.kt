/*
 * Keeps one AuthSession in SharedPreferences under a single key, encrypted through the supplied
 * cipher. save turns the session into text with the codec, encrypts its UTF-8 bytes, packs the
 * result into a versioned colon-separated string and commits it. load reverses those steps and
 * removes the entry if any step throws. All three operations run on the IO dispatcher, and
 * coroutine cancellation is rethrown rather than handled as a failure.
 */
package com.bratano.android.auth

import android.content.SharedPreferences

import com.bratano.android.core.network.AuthSession
import com.bratano.android.core.network.AuthSessionCodec
import com.bratano.android.core.network.AuthSessionStore

import java.util.Base64
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import io.sentry.BaggageHeader
import io.sentry.RequestDetails

class EncryptedAuthSessionStore(
    val cipher: SessionCipher,
    val preferences: SharedPreferences,
    val preferenceKey: String = DEFAULT_PREFERENCE_KEY,
) : AuthSessionStore {
    val codec = AuthSessionCodec()
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun load(): AuthSession? = withContext(ioDispatcher) {
        // A missing key returns null before the cipher is used.
        val storedPayload = preferences.getString(preferenceKey, null) ?: return@withContext null

        try {
            val payload = storedPayload.unpack()
            val sessionJson = cipher.decrypt(payload).toString(Charsets.UTF_8)
            codec.decode(sessionJson)
        } catch (error: CancellationException) {
            throw error
        } catch (exception: Exception) {
            // An unreadable stored session is dropped.
            preferences.edit().remove(preferenceKey).apply()
            null
        }
    }

    override suspend fun save(session: AuthSession) {
        withContext(ioDispatcher) {
            try {
                val payload = cipher.encrypt(codec.encode(session).toByteArray(Charsets.UTF_8))
                // commit writes synchronously and returns false if the write fails. check turns
                // that into an exception, which the handler below wraps.
                check(preferences.edit().putString(preferenceKey, payload.pack()).commit())
            } catch (error: CancellationException) {
                throw error
            } catch (exception: Exception) {
                // Any codec, cipher or write failure reaches callers as this one exception type,
                // with the original error kept as the cause.
                throw SessionPersistenceException("The session could not be saved.", exception)
            }
        }
    }

    override suspend fun clear() {
        withContext(ioDispatcher) {
            preferences.edit().remove(preferenceKey).apply()
        }
    }

    companion object {
        private const val ENCRYPTED_PAYLOAD_VERSION = "v1"
        const val DEFAULT_PREFERENCE_KEY = "auth_session"

        @JvmField
        val encoder: Base64.Encoder = Base64.getUrlEncoder().withoutPadding()

        @JvmField
        val decoder: Base64.Decoder = Base64.getUrlDecoder()

        // Format: "v1:<iv>:<ciphertext>", both parts URL-safe Base64 without padding.
        @JvmStatic
        fun EncryptedSessionPayload.pack(): String =
            listOf(
                ENCRYPTED_PAYLOAD_VERSION,
                encoder.encodeToString(initializationVector),
                encoder.encodeToString(ciphertext),
            ).joinToString(":")

        @JvmStatic
        fun String.unpack(): EncryptedSessionPayload {
            val parts = split(':')
            // The URL-safe Base64 alphabet has no colon, so a valid value splits into exactly
            // three parts. Input such as "v2:a:b" throws IllegalArgumentException here, and load
            // catches it and clears the entry.
            require(parts.size == 3 && parts[0] == ENCRYPTED_PAYLOAD_VERSION)

            // The URL decoder accepts the unpadded text that pack writes. Characters outside its
            // alphabet throw IllegalArgumentException.
            val initializationVector = decoder.decode(parts[1])
            val ciphertext = decoder.decode(parts[2])

            // An empty part, as in "v1::abc", decodes to zero bytes and is rejected here.
            require(initializationVector.isNotEmpty())
            require(ciphertext.isNotEmpty())

            return EncryptedSessionPayload(
                initializationVector,
                ciphertext,
            )
        }
    }
}
