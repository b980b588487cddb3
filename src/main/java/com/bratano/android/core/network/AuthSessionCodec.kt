package com.bratano.android.core.network

import kotlinx.serialization.json.Json

/** Turns an [AuthSession] into the JSON that a session store keeps, and back. */
class AuthSessionCodec {
    private val json = Json { ignoreUnknownKeys = true }

    fun encode(session: AuthSession): String = json.encodeToString(AuthSession.serializer(), session)

    fun decode(json: String): AuthSession = this.json.decodeFromString(AuthSession.serializer(), json)
}
