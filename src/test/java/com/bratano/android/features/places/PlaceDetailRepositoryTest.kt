/*
 * Exercises PlaceDetailRepository over SwitchableApi and an in-memory place cache, switching the
 * api offline partway through each test. The first test shows that a successful load fills the
 * cache. When a later refresh fails, load emits the cached copy marked stale through its callback
 * and returns that copy with a refresh error. The second test shows that once offline,
 * loadNextPage keeps the loaded moments and reports a load-more error, while loadStory returns no
 * story and an OFFLINE error. JUnit creates a new instance per test, so each test gets its own api
 * and cache.
 */
package com.bratano.android.features.places

import androidx.test.core.app.ApplicationProvider
import com.bratano.android.R
import com.bratano.android.core.database.InMemoryPlaceDetailCache
import com.bratano.android.features.SwitchableApi
import com.bratano.android.i18n.AndroidAppStrings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaceDetailRepositoryTest {
    private val strings = AndroidAppStrings(ApplicationProvider.getApplicationContext())
    private val api = SwitchableApi()
    private val repository = PlaceDetailRepository(api, strings, InMemoryPlaceDetailCache())

    @Test
    fun placeComesFromCacheFirstThenKeepsTheCopyWhenRefreshFails() = runBlocking {
        // The callback only receives cached content, so failing inside it proves nothing is
        // emitted before the first successful fetch.
        val fresh = repository.load("place-park", "mock-default", { fail("Nothing is cached yet.") }, 20)
        assertEquals("Golden Gate Park", fresh.detail?.name)
        assertEquals(listOf("moment-park"), fresh.detail?.moments?.map { it.id })

        api.offline = true
        val cached = mutableListOf<PlaceDetailContent>()
        // The cache now holds the first result, so the offline load hands it to the callback
        // exactly once before returning.
        val stale = repository.load("place-park", "mock-default", { cached += it }, 20)
        assertEquals(fresh.detail, cached.single().detail)
        assertTrue(cached.single().isStale)
        assertEquals(fresh.detail, stale.detail)
        // The error is compared against the localized string resource rather than a literal.
        assertEquals(strings.get(R.string.place_refresh_failed), stale.loadError)
    }

    @Test
    fun offlineNextPageAndStoryReportTheirErrors() = runBlocking {
        val fresh = repository.load("place-park", "mock-default", {}, 20)
        val story = repository.loadStory("place-park", "mock-default")
        assertTrue(story.storyJson!!.contains("Golden Gate Park"))
        assertEquals("http://127.0.0.1:3000/embed/story", story.embedUrl)

        api.offline = true
        // Setting nextCursor to "1" forces loadNextPage to try a fetch; offline, it returns the
        // moments already loaded and sets loadMoreError instead of throwing.
        val next = repository.loadNextPage(fresh.copy(detail = fresh.detail?.copy(nextCursor = "1")), 20)
        assertEquals(fresh.detail?.moments, next.detail?.moments)
        assertEquals(strings.get(R.string.place_load_more_failed), next.loadMoreError)
        val offlineStory = repository.loadStory("place-park", "mock-default")
        assertNull(offlineStory.storyJson)
        assertEquals(PlaceStoryLoadError.OFFLINE, offlineStory.error)
    }
}
