/*
 * Tests how SessionBootstrapper chooses between signed out, onboarding, signed in and unavailable.
 * It uses a real EncryptedAuthSessionStore on Robolectric shared preferences and an in-memory
 * profile cache. Each test seeds the store and the cache and supplies a fetchMe lambda that
 * returns a snapshot or throws. It then checks the result, anything emitted before the fetch, and
 * what is left stored.
 */
package com.bratano.android.session

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.bratano.android.auth.EncryptedAuthSessionStore
import com.bratano.android.auth.SessionCipher
import com.bratano.android.core.database.CachedMeSnapshot
import com.bratano.android.core.database.InMemoryMeSnapshotCache
import com.bratano.android.core.model.CurrentUser
import com.bratano.android.core.model.FamilySummary
import com.bratano.android.core.model.MeSnapshot
import com.bratano.android.core.network.AuthSession
import com.bratano.android.core.network.MobileApiErrorCode
import com.bratano.android.core.network.MobileApiException
import java.io.IOException
import javax.crypto.KeyGenerator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionBootstrapperTest {
    private val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
    private val store = EncryptedAuthSessionStore(
        SessionCipher { key },
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("auth", Context.MODE_PRIVATE),
    )
    private val cache = InMemoryMeSnapshotCache()
    /**
     * This snapshot has an active family; copies with a null activeFamily lead to NeedsOnboarding
     * below.
     */
    private val me = MeSnapshot(CurrentUser("u1", "a@b.example", "Ann"), FamilySummary("f1", "Family", "UTC"), emptyList())

    private fun bootstrapper(fetchMe: suspend () -> MeSnapshot) = SessionBootstrapper(store, cache, fetchMe)

    @Test
    fun noStoredSessionIsSignedOut() = runBlocking {
        // fetchMe would throw if it were called, so this shows no fetch is made when no session is
        // stored.
        assertEquals(SessionBootstrapResult.SignedOut, bootstrapper { error("not called") }.bootstrap())
    }

    @Test
    fun cachedProfileIsEmittedWhileRevalidatingThenTheFetchedOneIsVerified() = runBlocking {
        store.save(AuthSession("access", "refresh", 2_000_000_000L, "u1"))
        cache.write(CachedMeSnapshot(me.copy(activeFamily = null), 100L))
        val emitted = mutableListOf<SessionBootstrapResult>()
        val result = bootstrapper { me }.bootstrap { emitted += it }
        // The cached profile has no family, so the early result is onboarding, marked REVALIDATING
        // and carrying the cache timestamp of 100.
        assertEquals(listOf(SessionBootstrapResult.NeedsOnboarding(me.copy(activeFamily = null), SessionVerificationStatus.REVALIDATING, 100L)), emitted)
        // The fetched profile has a family, so the final result is a verified sign-in, and that
        // profile replaces the cached one.
        assertEquals(SessionBootstrapResult.SignedIn(me, SessionVerificationStatus.VERIFIED), result)
        assertEquals(me, cache.read()?.snapshot)
    }

    @Test
    fun unauthorizedClearsTheSessionAndTheCache() = runBlocking {
        store.save(AuthSession("access", "refresh", 2_000_000_000L, "u1"))
        cache.write(CachedMeSnapshot(me, 100L))
        // A 401 UNAUTHORIZED from the fetch ends the session: the result is signed out, and both
        // the stored session and the cached profile are removed.
        val result = bootstrapper { throw MobileApiException.Api(401, MobileApiErrorCode.UNAUTHORIZED, "") }.bootstrap()
        assertEquals(SessionBootstrapResult.SignedOut, result)
        assertNull(store.load())
        assertNull(cache.read())
    }

    @Test
    fun networkErrorKeepsTheCacheAsStaleOrIsUnavailableWithoutOne() = runBlocking {
        store.save(AuthSession("access", "refresh", 2_000_000_000L, "u1"))
        val offline = bootstrapper { throw IOException("offline") }
        assertEquals(SessionBootstrapResult.Unavailable(SessionUnavailableReason.NETWORK), offline.bootstrap())
        cache.write(CachedMeSnapshot(me, 100L))
        // With a cached profile, the same network failure gives a stale sign-in carrying the cache
        // timestamp, and the stored tokens are kept.
        assertEquals(SessionBootstrapResult.SignedIn(me, SessionVerificationStatus.STALE_NETWORK, 100L), offline.bootstrap())
        assertEquals("access", store.load()?.accessToken)
    }
}
