/*
 * Checks AlbumsRepository against MockBrataNoApi and a RoomReadSnapshotCache over an in-memory
 * database. Load shows cached content before the refreshed snapshot. A rename the repository
 * rejects leaves the cache unchanged. Child membership changes update both the server and the
 * cache. Each test gets its own in-memory database, which is closed after the test.
 */
package com.bratano.android.features.albums

import androidx.room3.Room
import androidx.test.core.app.ApplicationProvider
import com.bratano.android.R
import com.bratano.android.core.database.BrataNoDatabase
import com.bratano.android.core.database.CachedCollectionsSnapshot
import com.bratano.android.core.database.RoomReadSnapshotCache
import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.network.BrataNoApi
import com.bratano.android.core.network.MockBrataNoApi
import com.bratano.android.i18n.AndroidAppStrings
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlbumsRepositoryTest {
    private val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), BrataNoDatabase::class.java).build()
    private val cache = RoomReadSnapshotCache(database)
    private val strings = AndroidAppStrings(ApplicationProvider.getApplicationContext())
    private val api: BrataNoApi = MockBrataNoApi(emptyMap())
    private val repository = AlbumsRepository(api, strings, cache)

    @After
    fun close() = database.close()

    @Test
    fun loadShowsTheCacheFirstThenTheRefreshedAlbums() = runBlocking {
        val cached = CollectionsSnapshot(emptyList(), emptyList(), canEdit = true, hasFamilyAccess = true, familyId = "mock-family")
        // The cached snapshot is empty and carries 10 as its second value, so the first content
        // shown is easy to tell apart from the mock's collections.
        cache.write(CachedCollectionsSnapshot(cached, 10))
        val shown = mutableListOf<AlbumsContent>()

        // load passes intermediate content to the callback and returns the final result.
        val content = repository.load { shown += it }

        // The callback received exactly one item, the cached snapshot marked stale; the refreshed
        // result is returned and not passed to the callback.
        assertEquals(listOf(AlbumsContent(cached, 10, isStale = true)), shown)
        assertEquals(api.fetchCollections(), content!!.snapshot)
        assertFalse(content.isStale)
        // The refreshed snapshot is written back to the cache.
        assertEquals(content.snapshot, cache.read()!!.snapshot)
    }

    @Test
    fun aRejectedRenameReportsItsErrorAndKeepsTheCache() = runBlocking {
        val snapshot = repository.load {}!!.snapshot!!
        val before = cache.read()

        // The default collection can't be renamed, and the error message is the localized string
        // for that case.
        val error = runCatching { repository.renameCollection("mock-default", "Everything", snapshot) }.exceptionOrNull()

        assertEquals(strings.get(R.string.albums_default_rename), error!!.message)
        // The cache entry read before the attempt is unchanged afterwards.
        assertEquals(before, cache.read())
    }

    @Test
    fun childMembershipTogglesOnTheServerAndInTheCache() = runBlocking {
        val snapshot = repository.load {}!!.snapshot!!

        // The call returns new content built from the server change, and that content, not the
        // original snapshot, feeds the removal below.
        val added = repository.setChildMembership("mock-journey", "mock-child", true, snapshot)
        val journey = added.snapshot!!.collections.single { it.id == "mock-journey" }
        assertEquals(listOf("mock-child"), journey.children.map { it.id })
        assertFalse(added.isStale)
        assertEquals(added.snapshot, cache.read()!!.snapshot)

        val removed = repository.setChildMembership("mock-journey", "mock-child", false, added.snapshot!!)
        assertTrue(removed.snapshot!!.collections.single { it.id == "mock-journey" }.children.isEmpty())
        // After the removal, the server state agrees with the returned content.
        assertTrue(api.fetchCollections().collections.single { it.id == "mock-journey" }.children.isEmpty())
    }
}
