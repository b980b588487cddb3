package com.bratano.android.features.map

import android.content.Context
import androidx.room3.Room
import androidx.test.core.app.ApplicationProvider
import com.bratano.android.R
import com.bratano.android.core.database.BrataNoDatabase
import com.bratano.android.core.database.RoomReadSnapshotCache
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
class MapHomeRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val strings = AndroidAppStrings(context)
    private val api = SwitchableApi()
    private val cache = RoomReadSnapshotCache(Room.databaseBuilder(context, BrataNoDatabase::class.java, "map.db").build())
    private val repository = MapHomeRepository(api, strings, cache, cache)

    @Test
    fun mapLoadsFromCacheFirstThenKeepsTheCopyWhenRefreshFails() = runBlocking {
        api.offline = true
        val nothing = repository.load(null) { fail("Nothing is cached yet.") }
        assertNull(nothing.snapshot)
        assertEquals(strings.get(R.string.map_load_failed), nothing.loadError)

        api.offline = false
        val fresh = repository.load(null) { fail("Nothing is cached yet.") }
        assertEquals("Rivera Family", fresh.snapshot?.familyName)
        assertEquals("My Album", fresh.selectedCollectionName)

        api.offline = true
        val cached = mutableListOf<MapHomeContent>()
        val stale = repository.load(null) { cached += it }
        assertEquals(fresh.snapshot, cached.single().snapshot)
        assertTrue(cached.single().isStale)
        assertEquals(fresh.snapshot, stale.snapshot)
        assertEquals(fresh.collections, stale.collections)
        assertEquals(strings.get(R.string.map_refresh_failed), stale.loadError)
    }

    @Test
    fun savedPlacesChangeByIdAndByPinAndStayInTheCachedMap() = runBlocking {
        repository.load(null) {}
        val cached = mutableListOf<SavedPlacesContent>()
        val places = repository.loadSavedPlaces { cached += it }.places
        assertEquals(places, cached.single().places)

        val renamed = repository.renameSavedPlace("place-zoo", "Zoo")
        assertEquals(listOf("Golden Gate Park", "Zoo"), renamed.places.map { it.name })
        val remaining = repository.removeSavedPlace(renamed.places.first(), renamed.places)
        assertEquals(listOf("Zoo"), remaining.map { it.name })

        api.offline = true
        val offline = repository.loadSavedPlaces()
        assertEquals(remaining, offline.places)
        assertEquals(strings.get(R.string.places_refresh_failed), offline.loadError)
    }

    @Test
    fun failedRenameLeavesTheSavedPlacesAsTheyWere() = runBlocking {
        repository.load(null) {}
        val places = repository.loadSavedPlaces().places
        api.offline = true
        val failure = runCatching { repository.renameSavedPlace(places.last(), "Zoo", places) }.exceptionOrNull()
        assertEquals("offline", failure?.message)
        assertEquals(places, repository.loadSavedPlaces().places)
    }
}
