/*
 * Loads the family map and the saved places using a cache-then-network flow. Each load reads the
 * snapshot caches, passes any cached map to a callback marked stale, then fetches from the API and
 * writes the result back. Cache reads and writes go through private wrappers that swallow every
 * exception except cancellation, so a broken cache only costs the offline copy. Saved places have
 * no cache of their own. They are written into the map snapshot stored under the null collection
 * key, and only when that snapshot already exists. Each saved-place change calls the API first and
 * touches the cache only after the call returns.
 */
package com.bratano.android.features.map

import com.bratano.android.R
import com.bratano.android.core.database.CachedCollectionsSnapshot
import com.bratano.android.core.database.CachedMapSnapshot
import com.bratano.android.core.database.CollectionsSnapshotCache
import com.bratano.android.core.database.MapSnapshotCache
import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.MapSnapshot
import com.bratano.android.core.model.NearbyPlaceResult
import com.bratano.android.core.model.SavedPlaceDraft
import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.core.network.BrataNoApi
import com.bratano.android.features.places.MapLocationPick
import com.bratano.android.features.places.MapLocationPickerSource
import com.bratano.android.i18n.AndroidAppStrings
import java.util.concurrent.CancellationException

/**
 * The family map and the saved places: each load answers from the cache first, then from the API.
 * Saved places are kept in the cached family map snapshot (key null).
 */
class MapHomeRepository(
    val api: BrataNoApi,
    private val strings: AndroidAppStrings,
    private val collectionsCache: CollectionsSnapshotCache,
    private val mapCache: MapSnapshotCache,
    private val nowEpochSeconds: () -> Long = { System.currentTimeMillis() / 1_000L },
) {
    // onCached runs before any network call, and only when a cached map exists for this
    // collection. Its collections may still be null when the collections cache is empty. The
    // return value is either fully fresh or the cached fallback.
    suspend fun load(
        collectionId: String?,
        onCached: (MapHomeContent) -> Unit,
    ): MapHomeContent {
        // Both caches are read up front so the same values serve the early callback and the
        // failure fallback below.
        val cachedCollections = readCollectionsSafely()
        val cachedMap = readMapSafely(collectionId)
        cachedMap?.let {
            onCached(
                MapHomeContent(
                    collections = cachedCollections?.snapshot,
                    selectedCollectionId = collectionId,
                    snapshot = it.snapshot,
                    cachedAtEpochSeconds = it.verifiedAtEpochSeconds,
                    isStale = true,
                ),
            )
        }
        // Collections are fetched and cached before the map. If the map fetch then fails, the
        // result falls back to the cached collections even though the fresh ones were already
        // written to the cache.
        return try {
            val collections = api.fetchCollections()
            writeCollectionsSafely(collections)
            val snapshot = api.fetchMapSnapshot(collectionId)
            writeMapSafely(collectionId, snapshot)
            MapHomeContent(
                collections = collections,
                selectedCollectionId = collectionId,
                snapshot = snapshot,
            )
        } catch (error: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of being turned into a load
            // error. On the JVM, the coroutine cancellation exception is this java.util.concurrent
            // type.
            throw error
        } catch (_: Exception) {
            // The message depends on the cache. With no cached map: map_load_failed, a null
            // snapshot and isStale false. With a cached map: map_refresh_failed, and the cached
            // snapshot stays on screen as stale with its verification time.
            MapHomeContent(
                collections = cachedCollections?.snapshot,
                selectedCollectionId = collectionId,
                snapshot = cachedMap?.snapshot,
                cachedAtEpochSeconds = cachedMap?.verifiedAtEpochSeconds,
                isStale = cachedMap != null,
                loadError = strings.get(if (cachedMap == null) R.string.map_load_failed else R.string.map_refresh_failed),
            )
        }
    }

    // Passes straight through to the API, with no caching and no error handling.
    suspend fun fetchNearbyPlaces(request: NearbyPlacesRequest): List<NearbyPlaceResult> =
        api.fetchNearbyPlaces(request.center, request.radiusMeters)

    // Returns a copy with only savedPlaces replaced; the snapshot passed in is not changed.
    fun withSavedPlaces(snapshot: MapSnapshot, savedPlaces: List<SavedPlacePin>): MapSnapshot =
        snapshot.copy(savedPlaces = savedPlaces)

    // Follows the same cache-then-network flow as load, but reads only the family map snapshot.
    // The default no-op callback lets the mutation methods below reuse it without a cached
    // preview.
    suspend fun loadSavedPlaces(onCached: (SavedPlacesContent) -> Unit = {}): SavedPlacesContent {
        val cached = readMapSafely(null)
        cached?.let {
            onCached(
                SavedPlacesContent(
                    places = it.snapshot.savedPlaces,
                    cachedAtEpochSeconds = it.verifiedAtEpochSeconds,
                    isStale = true,
                ),
            )
        }
        // The fresh places are written into the cached family map only if one is already cached,
        // and that map keeps its old verification time.
        return try {
            val places = api.fetchSavedPlaces()
            writeSavedPlacesSafely(places)
            SavedPlacesContent(places = places)
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            // With no cache, places is an empty list rather than null, isStale is false and
            // places_load_failed is shown.
            SavedPlacesContent(
                places = cached?.snapshot?.savedPlaces.orEmpty(),
                cachedAtEpochSeconds = cached?.verifiedAtEpochSeconds,
                isStale = cached != null,
                loadError = strings.get(if (cached == null) R.string.places_load_failed else R.string.places_refresh_failed),
            )
        }
    }

    // Saved-place changes by id answer with the reloaded list.
    suspend fun addSavedPlace(pick: MapLocationPick): SavedPlacesContent {
        // The API call is not caught, so its failure reaches the caller and no reload happens. The
        // reload itself turns API failures into content with a loadError.
        api.savePlace(SavedPlaceDraft(name = pick.name, coordinate = pick.coordinate))
        return loadSavedPlaces()
    }

    suspend fun renameSavedPlace(placeId: String, name: String): SavedPlacesContent {
        // The reloaded list supplies the stored name, so the rename's own response is not needed
        // here.
        api.renameSavedPlace(placeId, name)
        return loadSavedPlaces()
    }

    suspend fun deleteSavedPlace(placeId: String): SavedPlacesContent {
        api.removeSavedPlace(placeId)
        return loadSavedPlaces()
    }

    // Saved-place changes by pin answer with the caller's list, changed in place.
    suspend fun renameSavedPlace(
        pin: SavedPlacePin,
        name: String,
        places: List<SavedPlacePin>,
    ): List<SavedPlacePin> {
        // The id and name are taken from the API response rather than the arguments, so the list
        // reflects what the server stored. If no entry matches, the list is unchanged but is still
        // written to the cache.
        val renamed = api.renameSavedPlace(pin.id, name)
        // Example: places [a, b] and a response of b named "Park" give [a, b(name = Park)].
        val updated = places.map { place -> if (place.id == renamed.id) place.copy(name = renamed.name) else place }
        writeSavedPlacesSafely(updated)
        return updated
    }

    suspend fun removeSavedPlace(
        pin: SavedPlacePin,
        places: List<SavedPlacePin>,
    ): List<SavedPlacePin> {
        // If the API removal throws, neither the list nor the cache is changed.
        api.removeSavedPlace(pin.id)
        // Drops every entry with that id; an id that is not present gives an equal list.
        val updated = places.filterNot { place -> place.id == pin.id }
        writeSavedPlacesSafely(updated)
        return updated
    }

    fun placePickerSource(): MapLocationPickerSource = MapHomeRepositoryPlacePickerSourceClosure(this)

    // A failed cache read is treated as an empty cache, so loading can still go on to the network.
    private suspend fun readCollectionsSafely(): CachedCollectionsSnapshot? = try {
        collectionsCache.read()
    } catch (error: CancellationException) {
        throw error
    } catch (_: Exception) {
        null
    }

    private suspend fun writeCollectionsSafely(collections: CollectionsSnapshot) {
        try {
            // The write time comes from the injected clock, so it is in epoch seconds.
            collectionsCache.write(CachedCollectionsSnapshot(collections, nowEpochSeconds()))
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            // A failed cache write must not hide the fresh snapshot.
        }
    }

    private suspend fun readMapSafely(collectionId: String?): CachedMapSnapshot? = try {
        mapCache.read(collectionId)
    } catch (error: CancellationException) {
        throw error
    } catch (_: Exception) {
        null
    }

    // verifiedAtEpochSeconds defaults to now for fresh API data. writeSavedPlacesSafely passes the
    // old time instead, so a local places edit does not make the map look freshly verified.
    private suspend fun writeMapSafely(
        collectionId: String?,
        snapshot: MapSnapshot,
        verifiedAtEpochSeconds: Long = nowEpochSeconds(),
    ) {
        try {
            mapCache.write(collectionId, CachedMapSnapshot(snapshot, verifiedAtEpochSeconds))
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            // A failed cache write must not hide the fresh map.
        }
    }

    // Writes nothing when no family map is cached, because there is no snapshot to put the places
    // into.
    private suspend fun writeSavedPlacesSafely(places: List<SavedPlacePin>) {
        readMapSafely(null)?.let { cached ->
            writeMapSafely(null, withSavedPlaces(cached.snapshot, places), cached.verifiedAtEpochSeconds)
        }
    }
}
