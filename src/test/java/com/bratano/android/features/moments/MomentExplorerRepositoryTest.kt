/*
 * Checks MomentExplorerRepository against SwitchableApi and an in-memory page cache. The tests
 * cover loading the first page cache-first, falling back to the cached copy when a refresh fails,
 * and keeping the listed moments when loading the next page fails. Each test starts with a fresh
 * repository and cache, and setting api.offline makes every later call fail.
 */
package com.bratano.android.features.moments

import androidx.test.core.app.ApplicationProvider
import com.bratano.android.R
import com.bratano.android.core.database.InMemoryMomentExplorerPageCache
import com.bratano.android.core.model.MomentExplorerFilters
import com.bratano.android.features.SwitchableApi
import com.bratano.android.i18n.AndroidAppStrings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MomentExplorerRepositoryTest {
    private val strings = AndroidAppStrings(ApplicationProvider.getApplicationContext())
    private val api = SwitchableApi()
    private val repository = MomentExplorerRepository(api, strings, InMemoryMomentExplorerPageCache())
    private val filters = MomentExplorerFilters.Empty

    @Test
    fun firstPageComesFromCacheFirstThenKeepsTheCopyWhenRefreshFails() = runBlocking {
        // The cache is empty, so the callback must not run. The fresh page lists the three
        // default-album moments in order.
        val fresh = repository.loadFirstPage("mock-default", filters, 20) { fail("Nothing is cached yet.") }
        assertEquals(listOf("moment-park", "moment-beach", "moment-needs-place"), fresh.page?.moments?.map { it.id })

        // Offline, the cached page reaches the callback exactly once, marked stale. The same page
        // comes back with the refresh-failed message.
        api.offline = true
        val cached = mutableListOf<MomentExplorerContent>()
        val stale = repository.loadFirstPage("mock-default", filters, 20) { cached += it }
        assertEquals(fresh.page, cached.single().page)
        assertTrue(cached.single().isStale)
        assertEquals(fresh.page, stale.page)
        assertEquals(strings.get(R.string.moments_refresh_failed), stale.loadError)
    }

    @Test
    fun failedNextPageKeepsTheMomentsWithItsError() = runBlocking {
        val first = repository.loadFirstPage("mock-default", filters, 20) {}
        // Sets a next cursor by hand, naming the last listed moment, so that loadNextPage has a
        // page to ask for.
        val withMore = first.copy(page = first.page?.copy(nextCursor = "moment-needs-place"))
        api.offline = true
        // While offline, the next-page request fails. The moments from the first page are kept,
        // and the error goes to loadMoreError.
        val next = repository.loadNextPage(withMore, 20)
        assertEquals(first.page?.moments, next.page?.moments)
        assertEquals(strings.get(R.string.moments_load_more_failed), next.loadMoreError)
    }
}
