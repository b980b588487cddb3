/*
 * Wraps a BrataNoApi, by default a MockBrataNoApi built from the given detail media, and delegates
 * all calls to it. The overridden read calls and the saved-place, cover and seen calls check the
 * offline flag first. While the flag is set they throw IOException instead of calling through.
 * Tests flip the flag between steps to push repositories through their failure and cache paths,
 * while the mock keeps its state. Calls that are not overridden, such as createMoment, still reach
 * the mock even when offline is set.
 */
package com.bratano.android.features

import com.bratano.android.core.model.MomentExplorerFilters
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.core.network.BrataNoApi
import com.bratano.android.core.network.MockBrataNoApi
import java.io.IOException

/** MockBrataNoApi whose calls fail like a lost connection while [offline] is set. */
class SwitchableApi(
    detailMedia: Map<String, List<MomentMedia>> = emptyMap(),
    private val mock: BrataNoApi = MockBrataNoApi(detailMedia),
) : BrataNoApi by mock {
    /**
     * The flag is read on every call, so changing it takes effect on the next call without
     * rebuilding the api.
     */
    var offline = false

    /**
     * The check runs only when a call starts, so a call already inside the mock finishes even if
     * offline is set meanwhile.
     */
    private suspend fun <T> online(call: suspend () -> T): T = if (offline) throw IOException("offline") else call()

    override suspend fun fetchCollections() = online { mock.fetchCollections() }
    override suspend fun fetchMapSnapshot(collectionId: String?) = online { mock.fetchMapSnapshot(collectionId) }
    override suspend fun fetchSavedPlaces() = online { mock.fetchSavedPlaces() }
    override suspend fun renameSavedPlace(placeId: String, name: String) = online { mock.renameSavedPlace(placeId, name) }
    /**
     * Saved-place writes are gated as well, not only reads.
     */
    override suspend fun removeSavedPlace(placeId: String) = online { mock.removeSavedPlace(placeId) }
    override suspend fun fetchMomentExplorerPage(
        collectionId: String?, filters: MomentExplorerFilters, cursor: String?, pageSize: Int, revalidate: Boolean,
    ) = online { mock.fetchMomentExplorerPage(collectionId, filters, cursor, pageSize, revalidate) }
    override suspend fun fetchMomentDetail(momentId: String) = online { mock.fetchMomentDetail(momentId) }
    override suspend fun setMomentCover(momentId: String, mediaId: String) = online { mock.setMomentCover(momentId, mediaId) }
    override suspend fun markMomentSeen(momentId: String) = online { mock.markMomentSeen(momentId) }
    override suspend fun fetchCatchUpPage(collectionId: String?, cursor: String?, limit: Int) =
        online { mock.fetchCatchUpPage(collectionId, cursor, limit) }
    override suspend fun refreshMomentMediaSignedUrls(momentId: String, mediaId: String) =
        online { mock.refreshMomentMediaSignedUrls(momentId, mediaId) }
    override suspend fun fetchPlaceDetail(placeId: String, collectionId: String?, cursor: String?, limit: Int?, includeMedia: Boolean) =
        online { mock.fetchPlaceDetail(placeId, collectionId, cursor, limit, includeMedia) }
    override suspend fun fetchPlaceStoryJson(placeId: String, collectionId: String?) =
        online { mock.fetchPlaceStoryJson(placeId, collectionId) }
}
