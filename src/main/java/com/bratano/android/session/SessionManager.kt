package com.bratano.android.session

import com.bratano.android.core.network.AuthSessionStore
import com.bratano.android.core.network.AuthSession

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Hands out the stored session's access token, refreshing it first when it has expired (or is about to).
 * [refresh] exchanges a refresh token for a new session (Supabase `grant_type=refresh_token`).
 */
class SessionManager(
    val store: AuthSessionStore,
    val refresh: suspend (refreshToken: String) -> AuthSession,
    val nowEpochSeconds: () -> Long = { System.currentTimeMillis() / 1000L },
) {
    private val refreshLock = Mutex()

    /** The access token to send, or null when nobody is signed in. */
    suspend fun validAccessToken(forceRefresh: Boolean): String? = refreshLock.withLock {
        val session = store.load() ?: return@withLock null
        if (!forceRefresh && session.expiresAtEpochSeconds - EXPIRY_MARGIN_SECONDS > nowEpochSeconds()) {
            return@withLock session.accessToken
        }
        val refreshed = refresh(session.refreshToken)
        store.save(refreshed)
        refreshed.accessToken
    }

    private companion object {
        const val EXPIRY_MARGIN_SECONDS = 60L
    }
}
