/*
 * Checks UnseenMoments against SwitchableApi. A successful mark is reported once, added to the
 * seen set and counted as one change, while a mark that fails offline is taken back out of the set
 * and leaves the change count at zero. Each test passes its runBlocking scope so the returned Job
 * can be joined before the asserts.
 */
package com.bratano.android.features.moments

import com.bratano.android.features.SwitchableApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnseenMomentsTest {
    private val api = SwitchableApi()

    @Test
    fun markingSeenReportsOnceAndCountsTheChange() = runBlocking {
        val unseen = UnseenMoments(api, this)
        // markMomentSeen returns a Job when it starts a report; the second call shows it returns
        // null for a moment already seen.
        unseen.markMomentSeen("moment-park", true)!!.join()
        assertNull(unseen.markMomentSeen("moment-park", true))
        assertEquals(setOf("moment-park"), unseen.seen.value)
        assertEquals(1, unseen.changes.value)
        assertEquals(2, api.fetchCatchUpPage(null, null, 1).totalCount)
    }

    @Test
    fun failedMarkTakesTheMomentBackOutOfSeen() = runBlocking {
        val unseen = UnseenMoments(api, this)
        api.offline = true
        unseen.markMomentSeen("moment-beach", true)!!.join()
        assertEquals(emptySet<String>(), unseen.seen.value)
        assertEquals(0, unseen.changes.value)
    }
}
