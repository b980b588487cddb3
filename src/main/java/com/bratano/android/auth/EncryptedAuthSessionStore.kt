package com.bratano.android.auth

import android.content.SharedPreferences

import com.bratano.android.core.network.AuthSession
import com.bratano.android.core.network.AuthSessionCodec
import com.bratano.android.core.network.AuthSessionStore

import io.sentry.BaggageHeader
import io.sentry.RequestDetails

import java.util.Base64
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InterruptibleRunInterruptibleClosure2
import kotlinx.coroutines.withContext

class EncryptedAuthSessionStore(
    val cipher: BaggageHeader,
    val storage: RequestDetails,
) : AuthSessionStore {
    val codec = AuthSessionCodec()
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun load(): AuthSession? = withContext(ioDispatcher) {
        val preferences = storage.headers as SharedPreferences
        val storedPayload = preferences.getString(storage.url as String, null) ?: return@withContext null

        try {
            val payload = storedPayload.unpack()
            val sessionJson = cipher.decrypt(payload).toString(Charsets.UTF_8)
            codec.decode(sessionJson)
        } catch (error: CancellationException) {
            throw error
        } catch (exception: Exception) {
            // An unreadable stored session is dropped.
            (storage.headers as SharedPreferences).edit().remove(storage.url as String).apply()
            null
        }
    }

    override suspend fun save(session: AuthSession) {
        withContext(ioDispatcher, InterruptibleRunInterruptibleClosure2(this, session))
    }

    override suspend fun clear() {
        withContext(ioDispatcher) {
            (storage.headers as SharedPreferences).edit().remove(storage.url as String).apply()
        }
    }

    companion object {
        private const val ENCRYPTED_PAYLOAD_VERSION = "v1"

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
            require(parts.size == 3 && parts[0] == ENCRYPTED_PAYLOAD_VERSION)

            val initializationVector = decoder.decode(parts[1])
            val ciphertext = decoder.decode(parts[2])

            require(initializationVector.isNotEmpty())
            require(ciphertext.isNotEmpty())

            return EncryptedSessionPayload(
                initializationVector = initializationVector,
                ciphertext = ciphertext,
            )
        }
    }
}
