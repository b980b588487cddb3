/*
 * Loads paged moment listings for a collection and merges later pages into the first one.
 * loadFirstPage reads the cache and passes any hit to onCachedContent marked stale. It then
 * fetches a fresh page with revalidate and writes it back to the cache. loadNextPage takes the
 * content returned earlier and appends the page at its cursor. Cache reads and writes swallow
 * ordinary exceptions so storage trouble never replaces a loaded page, while cancellation is
 * always rethrown.
 */
package com.bratano.android.features.moments

import com.bratano.android.R
import com.bratano.android.core.database.CachedMomentExplorerPage
import com.bratano.android.core.database.MomentExplorerPageCache
import com.bratano.android.core.model.MomentExplorerFilters
import com.bratano.android.core.model.MomentExplorerPage
import com.bratano.android.core.model.MomentSummary
import com.bratano.android.core.network.BrataNoApi
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.ui.MomentDateFieldLambda0

import java.util.concurrent.CancellationException

class MomentExplorerRepository(
    private val api: BrataNoApi,
    private val strings: AndroidAppStrings,
    private val cache: MomentExplorerPageCache,
) {
    /**
     * The returned Number is converted with toLong() when a fresh page is stamped for the cache.
     */
    private val nowEpochSeconds: () -> Number = MomentDateFieldLambda0(7) as () -> Number

    suspend fun loadFirstPage(
        collectionId: String,
        filters: MomentExplorerFilters,
        pageSize: Int,
        onCachedContent: (MomentExplorerContent) -> Unit,
    ): MomentExplorerContent {
        val cached = readSafely(collectionId, filters)
        // The callback runs before the network call, so cached moments can be shown at once; on a
        // cache miss it is not called at all.
        cached?.let {
            onCachedContent(
                MomentExplorerContent(
                    collectionId = collectionId,
                    filters = filters,
                    page = it.page,
                    cachedAtEpochSeconds = it.verifiedAtEpochSeconds,
                    isStale = true,
                ),
            )
        }
        return try {
            val page = api.fetchMomentExplorerPage(
                collectionId = collectionId,
                filters = filters,
                cursor = null,
                pageSize = pageSize,
                revalidate = true,
            )
            writeSafely(collectionId, filters, page)
            MomentExplorerContent(
                collectionId = collectionId,
                filters = filters,
                page = page,
            )
        } catch (error: CancellationException) {
            // Rethrown so coroutine cancellation is not turned into a load error.
            throw error
        } catch (_: Exception) {
            // With a cache hit, the cached page is kept, marked stale, with the refresh-failed
            // message; without one, page is null and the load-failed message is used instead.
            MomentExplorerContent(
                collectionId = collectionId,
                filters = filters,
                page = cached?.page,
                cachedAtEpochSeconds = cached?.verifiedAtEpochSeconds,
                isStale = cached != null,
                loadError = strings.get(
                    if (cached == null) R.string.moments_load_failed else R.string.moments_refresh_failed,
                ),
            )
        }
    }

    suspend fun loadNextPage(
        content: MomentExplorerContent,
        pageSize: Int,
    ): MomentExplorerContent {
        // With no page or no next cursor there is nothing to fetch, so the content is returned
        // with any earlier load-more error cleared.
        val currentPage = content.page ?: return content.copy(loadMoreError = null)
        val cursor = currentPage.nextCursor ?: return content.copy(loadMoreError = null)
        return try {
            val nextPage = api.fetchMomentExplorerPage(
                collectionId = content.collectionId,
                filters = content.filters,
                cursor = cursor,
                pageSize = pageSize,
                revalidate = true,
            )
            // Deduplicates by id and keeps the first occurrence, so a moment already in
            // currentPage wins over a repeat in nextPage; ids [a, b] plus [b, c] give [a, b, c].
            val seen = mutableSetOf<String>()
            val combined = buildList<MomentSummary> {
                (currentPage.moments + nextPage.moments).forEach { moment ->
                    if (seen.add(moment.id)) add(moment)
                }
            }
            content.copy(
                page = MomentExplorerPage(
                    moments = combined,
                    nextCursor = nextPage.nextCursor.takeUnless { it == cursor },
                    filterOptions = currentPage.filterOptions ?: nextPage.filterOptions,
                ),
                loadMoreError = null,
            )
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            // The merged page is left untouched and only the error is set, so a retry uses the
            // same cursor.
            content.copy(
                loadMoreError = strings.get(R.string.moments_load_more_failed, *emptyArray<Any>()),
            )
        }
    }

    private suspend fun readSafely(
        collectionId: String,
        filters: MomentExplorerFilters,
    ): CachedMomentExplorerPage? = try {
        // Any read failure other than cancellation counts as a cache miss.
        cache.read(collectionId, filters)
    } catch (error: CancellationException) {
        throw error
    } catch (_: Exception) {
        null
    }

    private suspend fun writeSafely(
        collectionId: String,
        filters: MomentExplorerFilters,
        page: MomentExplorerPage,
    ) {
        try {
            cache.write(
                collectionId = collectionId,
                filters = filters,
                page = CachedMomentExplorerPage(
                    page = page,
                    verifiedAtEpochSeconds = nowEpochSeconds().toLong(),
                ),
            )
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            // Cache persistence must not take the readable Moment page away.
        }
    }
}
