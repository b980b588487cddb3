/*
 * Tests ProfileRepository over a real in-memory Room database for the me and collections caches, a
 * shared PlanLimitsStore and MockBrataNoApi. Loading emits the cached profile as stale first, then
 * returns fresh profile, collections and plan and writes them back. Adding a child with padded
 * spaces yields a trimmed name that is placed in the default collection and cached. A 409 on
 * account deletion surfaces the server message only for FAMILY_HAS_MEMBERS and a generic localized
 * message for any other code. The database is closed after each test.
 */
package com.bratano.android.features.profile

import androidx.room3.Room
import androidx.test.core.app.ApplicationProvider
import com.bratano.android.core.database.BrataNoDatabase
import com.bratano.android.core.database.CachedMeSnapshot
import com.bratano.android.core.database.RoomMeSnapshotCache
import com.bratano.android.core.database.RoomReadSnapshotCache
import com.bratano.android.core.model.CurrentUser
import com.bratano.android.core.model.MeSnapshot
import com.bratano.android.core.network.BrataNoApi
import com.bratano.android.core.network.MobileApiErrorCode
import com.bratano.android.core.network.MobileApiException
import com.bratano.android.core.network.MockBrataNoApi
import com.bratano.android.features.plans.PlanLimitsStore
import com.bratano.android.i18n.AndroidAppStrings
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileRepositoryTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own in-memory database, dropped
     * when close runs.
     */
    private val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), BrataNoDatabase::class.java).build()
    private val meCache = RoomMeSnapshotCache(database)
    private val collectionsCache = RoomReadSnapshotCache(database)
    private val strings = AndroidAppStrings(ApplicationProvider.getApplicationContext())
    private val mock = MockBrataNoApi(emptyMap())
    /**
     * The test reads this same store directly after a load, so the repository must leave the
     * fetched plan in it.
     */
    private val planLimits = PlanLimitsStore()

    /**
     * Defaults to the shared mock so expected values can be read from it, while a failing api can
     * be swapped in.
     */
    private fun repository(api: BrataNoApi = mock) = ProfileRepository(api, strings, meCache, collectionsCache, planLimits)

    @After
    fun close() = database.close()

    @Test
    fun loadShowsTheCacheFirstThenTheRefreshedProfileAndPlan() = runBlocking {
        val cachedMe = MeSnapshot(CurrentUser("mock-user", "alex@example.test", "Old name"), null, emptyList())
        // A cached profile with an old name and verified time 10 exists before loading, so the
        // first emission must come from it.
        meCache.write(CachedMeSnapshot(cachedMe, 10))
        val shown = mutableListOf<ProfileContent>()

        val content = repository().load { shown += it }

        // The callback fires exactly once, carrying only the cached profile marked stale, with
        // every other field at its default.
        assertEquals(listOf(ProfileContent(me = cachedMe, verifiedAtEpochSeconds = 10, isStale = true)), shown)
        assertEquals(mock.fetchMe(), content.me)
        assertEquals(mock.fetchCollections(), content.collections)
        assertFalse(content.isStale)
        assertNull(content.loadError)
        assertEquals("Free", content.planSnapshot!!.familyPlan.plan.name)
        // The plan fetched during load is also remembered in the store under "mock-family".
        assertEquals(content.planSnapshot!!.familyPlan, planLimits.plan("mock-family"))
        // The refreshed user overwrites the cached one.
        assertEquals(content.me!!.user, meCache.read()!!.snapshot.user)
    }

    @Test
    fun addedChildIsConfirmedAndCached() = runBlocking {
        val repository = repository()
        val loaded = repository.load {}

        // The name is passed with surrounding spaces, and the child is then looked up as "Leo", so
        // the stored name must come back trimmed.
        val content = repository.addChild(" Leo ", LocalDate.of(2024, 1, 2), loaded)

        val leo = content.children.single { it.displayName == "Leo" }
        assertNull(content.notice)
        assertTrue(content.collections!!.defaultCollection!!.children.any { it.id == leo.id })
        // The updated collections, including the new child, are written to the collections cache.
        assertEquals(content.collections, collectionsCache.read()!!.snapshot)
    }

    @Test
    fun failedAccountDeletionCarriesTheServerMessageOnlyForFamiliesWithMembers() = runBlocking {
        // Wraps the mock so that only requestAccountDeletion fails, with a 409 carrying the given
        // code and a server message.
        fun failing(code: MobileApiErrorCode) = object : BrataNoApi by mock {
            override suspend fun requestAccountDeletion() = throw MobileApiException.Api(409, code, "Transfer the family first.")
        }

        val members = runCatching { repository(failing(MobileApiErrorCode.FAMILY_HAS_MEMBERS)).deleteAccount() }.exceptionOrNull()
        // Takes the first error code other than FAMILY_HAS_MEMBERS, so the check holds whatever
        // codes the enum defines.
        val other = runCatching { repository(failing(MobileApiErrorCode.entries.first { it != MobileApiErrorCode.FAMILY_HAS_MEMBERS })).deleteAccount() }.exceptionOrNull()

        // Both failures surface as AccountDeletionException, but only FAMILY_HAS_MEMBERS carries
        // the server text through to the user.
        assertEquals("Transfer the family first.", (members as AccountDeletionException).userMessage)
        assertEquals(strings.get(com.bratano.android.R.string.profile_delete_failed), (other as AccountDeletionException).userMessage)
    }
}
