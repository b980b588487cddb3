package com.bratano.android.features.catchup

import com.bratano.android.core.model.MomentMedia
import com.bratano.android.core.model.MomentMediaType
import com.bratano.android.features.SwitchableApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CatchUpRepositoryTest {
    private val photo = MomentMedia("mock-photo-park", "park.jpg", "park.jpg", null, MomentMediaType.IMAGE)
    private val api = SwitchableApi(mapOf("moment-park" to listOf(photo)))
    private val repository = CatchUpRepository(api)

    @Test
    fun countsNewMomentsAndRefreshesMediaOrAnswersNullWhenOffline() = runBlocking {
        assertEquals(3, repository.countEverythingNew())
        api.markMomentSeen("moment-park")
        assertEquals(2, repository.countEverythingNew())
        assertEquals(photo, repository.refreshMedia("moment-park", photo.id))

        api.offline = true
        assertNull(repository.countEverythingNew())
        assertNull(repository.refreshMedia("moment-park", photo.id))
    }
}
