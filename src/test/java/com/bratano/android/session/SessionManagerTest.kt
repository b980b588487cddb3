/*
 * Checks that SessionManager refreshes an expired access token once. The refreshed session must be
 * saved before its token is handed out, and it is reused while it is still valid.
 */
package com.bratano.android.session

import com.bratano.android.core.network.AuthSession
import com.bratano.android.core.network.AuthSessionStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class SessionManagerTest {
    /**
     * An AuthSessionStore over one in-memory field, so the test can read exactly what the manager
     * saved.
     */
    private class MemoryStore(var session: AuthSession?) : AuthSessionStore {
        override suspend fun load() = session
        override suspend fun save(session: AuthSession) { this.session = session }
        override suspend fun clear() { session = null }
    }

    @Test
    fun expiredTokenIsRefreshedAndSavedBeforeItIsHandedOut() = runBlocking {
        val store = MemoryStore(AuthSession("old", "refresh-1", 1_000L, "u1"))
        val refreshedWith = mutableListOf<String>()
        // The clock always reads 2,000, which is after the stored expiry of 1,000 and before the
        // refreshed expiry of 5,000, so only the first call refreshes.
        val manager = SessionManager(store, { token -> refreshedWith += token; AuthSession("new", "refresh-2", 5_000L, "u1") }) { 2_000L }

        assertEquals("new", manager.validAccessToken(false))
        assertEquals(listOf("refresh-1"), refreshedWith)
        assertEquals("refresh-2", store.session?.refreshToken)
        assertEquals("new", manager.validAccessToken(false))
        assertEquals(1, refreshedWith.size)
    }
}
