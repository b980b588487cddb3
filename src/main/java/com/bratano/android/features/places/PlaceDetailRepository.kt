/*
 * Loads place details cache-first: a cached copy is passed to the caller as stale before the
 * network fetch, and a successful fetch is written back to the cache. Further pages are appended
 * by cursor with duplicate moments dropped. A story payload is returned together with an embed URL
 * built once from the base URL, and share candidates come from up to 200 moments. Cache failures
 * are swallowed, and each catch block rethrows CancellationException before handling other errors.
 */
package com.bratano.android.features.places

import com.bratano.android.R
import com.bratano.android.core.database.CachedPlaceDetail
import com.bratano.android.core.database.PlaceDetailCache
import com.bratano.android.core.model.PlaceDetail
import com.bratano.android.core.network.BrataNoApi
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.ui.MomentDateFieldLambda0

import java.io.IOException
import java.net.URI
import java.util.concurrent.CancellationException

class PlaceDetailRepository(
    private val api: BrataNoApi,
    private val strings: AndroidAppStrings,
    private val cache: PlaceDetailCache,
    private val nowEpochSeconds: () -> Long = MomentDateFieldLambda0(9) as () -> Long,
    webBaseUrl: String = "http://127.0.0.1:3000",
) {
    private val storyEmbedUrl: String

    init {
        val uri = URI(webBaseUrl)
        require(uri.scheme == "http" || uri.scheme == "https") { "Web base URL must use HTTP(S)." }
        // Construction throws IllegalArgumentException for a blank host or for any user info in
        // the URL.
        require(!uri.host.isNullOrBlank() && uri.userInfo == null) { "Web base URL must have a host." }
        storyEmbedUrl = URI(uri.scheme, null, uri.host, uri.port, "/embed/story", null, null).toString()
    }

    suspend fun load(
        placeId: String,
        collectionId: String?,
        onLoaded: (PlaceDetailContent) -> Unit,
        limit: Int,
    ): PlaceDetailContent {
        // A failed cache read yields null, so a broken cache behaves like an empty one.
        val cached = readSafely(placeId, collectionId)
        if (cached != null) {
            // Fires only when a cached copy exists, always before the network call, with the
            // cache's verification time.
            onLoaded(
                PlaceDetailContent(
                    placeId = placeId,
                    detail = cached.detail,
                    cachedAtEpochSeconds = cached.verifiedAtEpochSeconds,
                    isStale = true,
                    collectionId = collectionId,
                ),
            )
        }
        return try {
            // The page size is clamped, so 0 becomes 1 and 500 becomes 200.
            val detail = api.fetchPlaceDetail(placeId, collectionId, null, limit.coerceIn(1, 200), true)
            // Write-back failures are ignored, so the fresh result is still returned.
            writeSafely(placeId, collectionId, detail)
            PlaceDetailContent(placeId, detail, collectionId = collectionId)
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            // Keeps any cached detail flagged as stale. The message is "load failed" when nothing
            // was cached and "refresh failed" otherwise.
            PlaceDetailContent(
                placeId,
                cached?.detail,
                cached?.verifiedAtEpochSeconds,
                cached != null,
                if (cached == null) strings.get(R.string.place_load_failed) else strings.get(R.string.place_refresh_failed),
                collectionId,
            )
        }
    }

    suspend fun loadNextPage(content: PlaceDetailContent, limit: Int): PlaceDetailContent {
        // With no detail or no cursor there is nothing to append; any earlier load-more error is
        // just cleared.
        val detail = content.detail ?: return content.copy(loadMoreError = null)
        val cursor = detail.nextCursor ?: return content.copy(loadMoreError = null)
        return try {
            // Unlike load, the limit here is passed unclamped.
            val page = api.fetchPlaceDetail(content.placeId, content.collectionId, cursor, limit, true)
            val seen = detail.moments.mapTo(mutableSetOf()) { it.id }
            content.copy(
                detail = detail.copy(
                    moments = detail.moments + page.moments.filter { seen.add(it.id) },
                    nextCursor = page.nextCursor.takeIf { it != cursor },
                    momentCount = page.momentCount ?: detail.momentCount,
                ),
                loadMoreError = null,
            )
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            // Loaded moments stay intact; only the error message is set.
            content.copy(loadMoreError = strings.get(R.string.place_load_more_failed))
        }
    }

    suspend fun loadStory(placeId: String, collectionId: String?): PlaceStoryContent =
        try {
            PlaceStoryContent(
                embedUrl = storyEmbedUrl,
                storyJson = api.fetchPlaceStoryJson(placeId, collectionId),
            )
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            PlaceStoryContent(
                embedUrl = storyEmbedUrl,
                error = if (generateSequence<Throwable>(error) { it.cause }.any { it is IOException }) {
                    PlaceStoryLoadError.OFFLINE
                } else {
                    PlaceStoryLoadError.UNAVAILABLE
                },
            )
        }

    suspend fun shareCandidateIds(content: PlaceDetailContent): List<String> {
        val detail = content.detail ?: return emptyList()
        // Uses local moments when every page is loaded or 200 are already present. Otherwise it
        // refetches the first 200 from the start, and failures there propagate to the caller.
        val window = if (detail.nextCursor == null || detail.moments.size >= 200) {
            detail.moments.take(200)
        } else {
            api.fetchPlaceDetail(content.placeId, content.collectionId, null, 200, false).moments
        }
        return window.map { it.id }
    }

    private suspend fun readSafely(placeId: String, collectionId: String?): CachedPlaceDetail? = try {
        cache.readPlaceDetail(placeId, collectionId)
    } catch (error: CancellationException) {
        throw error
    } catch (_: Exception) {
        null
    }

    private suspend fun writeSafely(placeId: String, collectionId: String?, detail: PlaceDetail) {
        try {
            // This timestamp becomes cachedAtEpochSeconds when the entry is later served as stale.
            cache.writePlaceDetail(placeId, CachedPlaceDetail(detail, nowEpochSeconds()), collectionId)
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
        }
    }
}
