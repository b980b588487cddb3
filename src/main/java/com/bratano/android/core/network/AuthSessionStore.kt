package com.bratano.android.core.network

/** Keeps the signed-in session across app starts. */
interface AuthSessionStore {
    suspend fun load(): AuthSession?

    suspend fun save(session: AuthSession)

    suspend fun clear()
}
