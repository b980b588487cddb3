// Pending: moves to src/test/java once MomentDetailRepository.kt is in the build (it waits for
// addmemory's AddMemoryRepositoryPlacePickerSourceClosure). It passed with that one call stubbed out.
package com.bratano.android.features.moments

import androidx.test.core.app.ApplicationProvider
import com.bratano.android.R
import com.bratano.android.core.database.CachedMapSnapshot
import com.bratano.android.core.database.InMemoryCollectionsSnapshotCache
import com.bratano.android.core.database.InMemoryMapSnapshotCache
import com.bratano.android.core.database.InMemoryMomentDetailCache
import com.bratano.android.core.database.InMemoryMomentExplorerPageCache
import com.bratano.android.core.database.InMemoryPlaceDetailCache
import com.bratano.android.core.model.MapSnapshot
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.core.model.MomentMediaType
import com.bratano.android.core.model.MomentUpdateDraft
import com.bratano.android.features.SwitchableApi
import com.bratano.android.i18n.AndroidAppStrings
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Exercises MomentDetailRepository against SwitchableApi and in-memory caches, checking
 * cache-first loading, merging two moments, and that failed edits leave everything untouched.
 * JUnit builds a new instance for every test, so each test starts from a fresh repository and
 * empty caches. Setting api.offline partway through a test makes later API calls fail. One test
 * can therefore see the fresh result first and then the stale fallback. The test keeps detailCache
 * and mapCache in fields so it can inspect them directly after the repository acts.
 */
@RunWith(RobolectricTestRunner::class)
class MomentDetailRepositoryTest {
    private val strings = AndroidAppStrings(ApplicationProvider.getApplicationContext())
    /**
     * Two image media with ids "a" and "b". moment-park gets both and moment-beach gets only "a".
     * After park is merged into beach, the merge test expects "a" and "b", the union of the two
     * sets.
     */
    private val photos = listOf("a", "b").map { MomentMedia(it, "$it.jpg", "$it.jpg", null, MomentMediaType.IMAGE) }
    private val api = SwitchableApi(mapOf("moment-park" to photos, "moment-beach" to photos.take(1)))
    private val detailCache = InMemoryMomentDetailCache()
    private val mapCache = InMemoryMapSnapshotCache()
    /**
     * detailCache and mapCache are shared with the assertions. The collections, explorer-page and
     * place caches are fresh instances that no test reads.
     */
    private val repository = MomentDetailRepository(
        api, strings, detailCache, InMemoryCollectionsSnapshotCache(), InMemoryMomentExplorerPageCache(), mapCache,
        InMemoryPlaceDetailCache(),
    )

    @Test
    fun detailComesFromCacheFirstThenKeepsTheCopyWhenRefreshFails() = runBlocking {
        // The callback receives any cached copy before the network answers. Failing inside it
        // proves that an empty cache delivers nothing.
        val fresh = repository.load("moment-park") { fail("Nothing is cached yet.") }
        assertEquals("First picnic", fresh.detail?.title)
        assertNotNull(fresh.collections)

        // From here on, calls fail. The second load must pass the first result to the callback
        // exactly once (single()). It must also return that result marked stale, with the
        // refresh-failed message as loadError.
        api.offline = true
        val cached = mutableListOf<MomentDetailContent>()
        val stale = repository.load("moment-park") { cached += it }
        assertEquals(fresh.detail, cached.single().detail)
        assertEquals(fresh.detail, stale.detail)
        assertTrue(stale.isStale)
        assertEquals(strings.get(R.string.moment_refresh_failed), stale.loadError)
    }

    @Test
    fun mergeKeepsTheChosenMomentAndDropsTheOther() = runBlocking {
        val park = repository.load("moment-park") {}
        // The "Ocean" query must yield exactly one candidate, moment-beach. After the merge,
        // reading moment-park returns null, so the dropped moment is gone.
        val merged = repository.mergeInto(park, api.fetchMomentMergeCandidates("moment-park", "Ocean").single())
        assertEquals("moment-beach", merged.momentId)
        assertEquals(listOf("a", "b"), merged.detail?.photos?.map { it.id })
        assertNull(repository.readSafely("moment-park"))
    }

    @Test
    fun failedMutationsLeaveTheMomentAndItsCachesAsTheyWere() = runBlocking {
        val park = repository.load("moment-park") {}
        // Seeds a map snapshot under the null key, so the last assertion can show that the failed
        // mutations did not clear it.
        mapCache.write(null, CachedMapSnapshot(MapSnapshot(emptyList()), 1))
        // A date two days ahead must be rejected with the moment_date_future message.
        val future = MomentUpdateDraft("Later", null, LocalDate.now().plusDays(2), "UTC")
        val dateError = runCatching { repository.updateMoment(park, future) }.exceptionOrNull()
        assertEquals(strings.get(R.string.moment_date_future), dateError?.message)

        // While offline, setCover fails with the API's "offline" message. The cached detail still
        // equals the first load.
        api.offline = true
        val coverError = runCatching { repository.setCover(park, "b") }.exceptionOrNull()
        assertEquals("offline", coverError?.message)
        assertEquals(park.detail, repository.readSafely("moment-park")?.detail)
        assertNotNull(mapCache.read(null))
    }
}
