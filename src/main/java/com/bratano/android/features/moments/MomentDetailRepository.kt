/*
 * Loads, caches and edits the detail of a single Moment. Reads try the server first and fall back
 * to the last cached detail. Most edits run a local permission check, call the API, store the
 * returned detail in the detail cache, and clear the collections, explorer and map caches so list
 * views reload. Cache failures are swallowed by the Safely helpers, while CancellationException is
 * always rethrown so a cancelled coroutine stops instead of falling back. Edit results drop any
 * stale marker, cache timestamp and load error.
 */
package com.bratano.android.features.moments

import com.bratano.android.R
import com.bratano.android.core.database.CachedCollectionsSnapshot
import com.bratano.android.core.database.CachedMomentDetail
import com.bratano.android.core.database.CollectionsSnapshotCache
import com.bratano.android.core.database.MapSnapshotCache
import com.bratano.android.core.database.MomentDetailCache
import com.bratano.android.core.database.MomentExplorerPageCache
import com.bratano.android.core.database.PlaceDetailCache
import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.MomentDetail
import com.bratano.android.core.model.MomentLocationDraft
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.core.model.MomentMergeCandidate
import com.bratano.android.core.model.MomentUpdateDraft
import com.bratano.android.core.network.AnalyticsService
import com.bratano.android.core.network.BrataNoApi
import com.bratano.android.core.network.NoOpAnalyticsService
import com.bratano.android.features.addmemory.AddMemoryRepositoryPlacePickerSourceClosure
import com.bratano.android.features.places.MapLocationPickerSource
import com.bratano.android.i18n.AndroidAppStrings
import java.time.LocalDate
import java.time.ZoneId
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException

/**
 * The clock and today functions are parameters, so verification timestamps and the future-date
 * check follow whatever source is passed in. A null parent cache is skipped wherever it is read or
 * cleared.
 */
class MomentDetailRepository(
    val api: BrataNoApi,
    val strings: AndroidAppStrings,
    val cache: MomentDetailCache,
    val collectionsCache: CollectionsSnapshotCache?,
    val explorerCache: MomentExplorerPageCache?,
    val mapCache: MapSnapshotCache?,
    val placeDetailCache: PlaceDetailCache?,
    val nowEpochSeconds: () -> Long = { System.currentTimeMillis() / 1_000L },
    val today: (ZoneId) -> LocalDate = { timeZone -> LocalDate.now(timeZone) },
    val analytics: AnalyticsService = NoOpAnalyticsService,
) {
    // Returns null for a cache miss and for a failed read alike, so callers cannot tell the two
    // apart.
    suspend fun readSafely(momentId: String): CachedMomentDetail? =
        try {
            cache.readMomentDetail(momentId)
        } catch (cause: CancellationException) {
            // Cancellation is rethrown here rather than being turned into a cache miss.
            throw cause
        } catch (_: Exception) {
            null
        }

    suspend fun writeSafely(
        momentId: String,
        detail: MomentDetail,
    ) {
        try {
            // The entry is stamped at write time, and load later reports that stamp as
            // cachedAtEpochSeconds.
            cache.writeMomentDetail(
                momentId,
                CachedMomentDetail(detail = detail, verifiedAtEpochSeconds = nowEpochSeconds()),
            )
        } catch (cause: CancellationException) {
            throw cause
        } catch (_: Exception) {
            // A failed cache write is not fatal.
        }
    }

    // Clears every cached detail, not just one momentId.
    suspend fun clearDetailCacheSafely() {
        try {
            cache.clear()
        } catch (cause: CancellationException) {
            throw cause
        } catch (_: Exception) {
            // A failed cache clear is not fatal.
        }
    }

    suspend fun invalidateParentCachesSafely() {
        // Each clear runs in its own try, so a failing collections cache still lets the explorer
        // and map caches be cleared.
        listOf<suspend () -> Unit>(
            { collectionsCache?.clear() },
            { explorerCache?.clear() },
            { mapCache?.clear() },
        ).forEach { clear ->
            try {
                clear()
            } catch (cause: CancellationException) {
                throw cause
            } catch (_: Exception) {
                // Keep clearing the remaining caches.
            }
        }
    }

    // onCached fires with the cached copy, marked stale, before any network call. Collections are
    // then loaded before the detail fetch, so a slow collections request also delays the fresh
    // detail.
    suspend fun load(
        momentId: String,
        onCached: (MomentDetailContent) -> Unit,
    ): MomentDetailContent {
        val cached = readSafely(momentId)
        cached?.let { snapshot ->
            onCached(
                MomentDetailContent(
                    momentId = momentId,
                    detail = snapshot.detail,
                    cachedAtEpochSeconds = snapshot.verifiedAtEpochSeconds,
                    isStale = true,
                ),
            )
        }
        // loadCollections throws only on cancellation, so it sits outside the try below.
        val loadedCollections = loadCollections()
        return try {
            val fresh = api.fetchMomentDetail(momentId)
            writeSafely(momentId, fresh)
            MomentDetailContent(
                momentId = momentId,
                detail = fresh,
                collections = loadedCollections,
            )
        } catch (cause: CancellationException) {
            throw cause
        } catch (_: Exception) {
            // With no cache, detail is null, isStale is false and the error is moment_load_failed.
            // With a cache, the cached detail is kept, marked stale, and the error is
            // moment_refresh_failed.
            MomentDetailContent(
                momentId = momentId,
                detail = cached?.detail,
                cachedAtEpochSeconds = cached?.verifiedAtEpochSeconds,
                isStale = cached != null,
                loadError = if (cached == null) strings.get(R.string.moment_load_failed) else strings.get(R.string.moment_refresh_failed),
                collections = loadedCollections,
            )
        }
    }

    // Network first, cache second, null when both fail. Unlike load, no collections are fetched
    // and no error text is produced.
    suspend fun loadForPlayback(momentId: String): MomentDetail? =
        try {
            api.fetchMomentDetail(momentId).also { detail -> writeSafely(momentId, detail) }
        } catch (cause: CancellationException) {
            throw cause
        } catch (_: Exception) {
            readSafely(momentId)?.detail
        }

    // Leaves both caches untouched. API errors propagate, and a response for a different media id
    // throws IllegalStateException.
    suspend fun refreshMediaForPlayback(
        momentId: String,
        mediaId: String,
    ): MomentMedia =
        api.refreshMomentMediaSignedUrls(momentId, mediaId)
            .takeIf { media -> media.id == mediaId }
            ?: error("Refreshed media identity did not match.")

    suspend fun refreshMediaSignedUrls(
        content: MomentDetailContent,
        mediaId: String,
    ): Pair<MomentDetailContent, MomentMedia> {
        // Both local checks run before any network call, and each throws IllegalArgumentException
        // with user-facing text.
        val detail = content.detail ?: throw IllegalArgumentException(strings.get(R.string.moment_unavailable))
        val photos = detail.photos
        if (photos.orEmpty().none { it.id == mediaId }) {
            throw IllegalArgumentException(strings.get(R.string.moment_media_gone))
        }
        val refreshed = api.refreshMomentMediaSignedUrls(content.momentId, mediaId)
        // This identity check guards the replacement below, which matches on mediaId.
        if (refreshed.id != mediaId) error("Refreshed media identity did not match.")
        // Take the refreshed media, but keep the known audience and permission flags.
        val existing = photos.orEmpty().first { it.id == mediaId }
        val clientRefreshed = refreshed.copy(
            audience = existing.audience,
            canRemove = existing.canRemove,
            canShowEverywhere = existing.canShowEverywhere,
        )
        // Only items with the matching id are replaced, and the list order is kept.
        val updatedPhotos = photos.orEmpty().map { media ->
            if (media.id == mediaId) clientRefreshed else media
        }
        val updatedDetail = detail.copy(photos = updatedPhotos)
        writeSafely(content.momentId, updatedDetail)
        // A null cachedAtEpochSeconds together with isStale false marks the content as fresh from
        // the server.
        return content.copy(
            detail = updatedDetail,
            cachedAtEpochSeconds = null,
            isStale = false,
            loadError = null,
        ) to clientRefreshed
    }

    suspend fun setCover(
        content: MomentDetailContent,
        mediaId: String,
    ): MomentDetailContent {
        requireEditable(content)
        // A null or empty photo list fails this check the same way a missing id does.
        content.detail?.photos.orEmpty().takeIf { photos -> photos.any { media -> media.id == mediaId } }
            ?: throw IllegalArgumentException(strings.get(R.string.moment_media_gone))
        val updated = api.setMomentCover(content.momentId, mediaId)
        writeSafely(content.momentId, updated)
        invalidateParentCachesSafely()
        return content.copy(detail = updated, cachedAtEpochSeconds = null, isStale = false, loadError = null)
    }

    suspend fun removeMedia(
        content: MomentDetailContent,
        mediaId: String,
    ): MomentDetailContent {
        requireEditable(content)
        // A missing detail or media throws IllegalStateException via error, while a missing
        // permission throws IllegalArgumentException.
        val detail = content.detail ?: error(strings.get(R.string.moment_media_gone))
        val media = detail.photos?.firstOrNull { item -> item.id == mediaId }
            ?: error(strings.get(R.string.moment_media_gone))
        if (!media.canRemove) throw IllegalArgumentException(strings.get(R.string.moment_no_permission_remove_media))
        val updated = api.removeMomentMedia(content.momentId, mediaId)
        writeSafely(content.momentId, updated)
        invalidateParentCachesSafely()
        return content.copy(detail = updated, cachedAtEpochSeconds = null, isStale = false, loadError = null)
    }

    suspend fun showMediaEverywhere(
        content: MomentDetailContent,
        mediaId: String,
    ): MomentDetailContent {
        // Gated only by the media's canShowEverywhere flag; requireEditable is not called here.
        val detail = content.detail ?: error(strings.get(R.string.moment_media_gone))
        val media = detail.photos?.firstOrNull { item -> item.id == mediaId }
            ?: error(strings.get(R.string.moment_media_gone))
        if (!media.canShowEverywhere) throw IllegalArgumentException(strings.get(R.string.moment_no_permission_audience))
        val updated = api.showMomentMediaEverywhere(content.momentId, mediaId)
        writeSafely(content.momentId, updated)
        invalidateParentCachesSafely()
        return content.copy(detail = updated, cachedAtEpochSeconds = null, isStale = false, loadError = null)
    }

    suspend fun updateLocation(
        content: MomentDetailContent,
        draft: MomentLocationDraft,
    ): MomentDetailContent {
        requireEditable(content)
        val updated = api.updateMomentLocation(content.momentId, draft)
        writeSafely(content.momentId, updated)
        invalidateParentCachesSafely()
        return content.copy(detail = updated, cachedAtEpochSeconds = null, isStale = false, loadError = null)
    }

    suspend fun updateMoment(
        content: MomentDetailContent,
        draft: MomentUpdateDraft,
    ): MomentDetailContent {
        requireEditable(content)
        // Catching Throwable turns any zone parse failure, including blank input after trim, into
        // IllegalStateException with moment_invalid_timezone.
        val timeZone = try {
            ZoneId.of(draft.timezone.trim())
        } catch (_: Throwable) {
            error(strings.get(R.string.moment_invalid_timezone))
        }
        // Compared against today in the draft's own zone: a date equal to that day passes, and the
        // following day is rejected.
        if (draft.occurredOn.isAfter(today(timeZone))) {
            throw IllegalArgumentException(strings.get(R.string.moment_date_future))
        }
        val updated = api.updateMoment(content.momentId, draft)
        writeSafely(content.momentId, updated)
        invalidateParentCachesSafely()
        return content.copy(detail = updated, cachedAtEpochSeconds = null, isStale = false, loadError = null)
    }

    suspend fun loadCollections(): CollectionsSnapshot? {
        // The cached snapshot is read up front so it is available as a fallback. It is read even
        // when the network later succeeds.
        val cached = try {
            collectionsCache?.read()
        } catch (cause: CancellationException) {
            throw cause
        } catch (_: Exception) {
            null
        }
        return try {
            // The fresh snapshot is returned even if writing it to the cache fails. The result is
            // null only when the fetch fails and there is no usable cache entry.
            api.fetchCollections().also { snapshot ->
                try {
                    collectionsCache?.write(
                        CachedCollectionsSnapshot(
                            snapshot = snapshot,
                            verifiedAtEpochSeconds = nowEpochSeconds(),
                        ),
                    )
                } catch (cause: CancellationException) {
                    throw cause
                } catch (_: Exception) {
                    // A failed cache write must not hide the fresh snapshot.
                }
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (_: Exception) {
            cached?.snapshot
        }
    }

    suspend fun copyMoment(
        content: MomentDetailContent,
        targetCollectionIds: List<String>,
    ): MomentDetailContent {
        val detail = content.detail
        // Permission is checked against content.collections, and the targets must be a subset of
        // the collections canCopyMoment's companion lists as copy targets.
        if (!canCopyMoment(detail, content.collections)) throw IllegalArgumentException(strings.get(R.string.moment_copy_not_allowed))
        // containsAll lets an empty target list through. Targets [a, a] against own {a} pass, and
        // distinct below sends [a].
        val myCollectionIds = copyTargetCollections(content.collections).mapTo(LinkedHashSet()) { collection -> collection.id }
        if (!myCollectionIds.containsAll(targetCollectionIds)) {
            throw IllegalArgumentException(strings.get(R.string.moment_copy_own_albums))
        }
        val copied = api.copyMoment(
            momentId = content.momentId,
            targetCollectionIds = targetCollectionIds.distinct(),
        )
        // Reaching this check means the server call already happened; getting the same id back is
        // treated as an error.
        if (copied.id == content.momentId) error("The copied Moment must have a new identity.")
        // Cached under the new id; the source Moment's cache entry is left as it was.
        writeSafely(copied.id, copied)
        invalidateParentCachesSafely()
        // Starts fresh content for the copy and carries over the collections snapshot already
        // loaded.
        return MomentDetailContent(
            momentId = copied.id,
            detail = copied,
            collections = content.collections,
        )
    }

    suspend fun setCollections(
        content: MomentDetailContent,
        collectionIds: List<String>,
    ): MomentDetailContent {
        requireEditable(content)
        // The ids are sent as given, with no local ownership check and no distinct.
        val updated = api.setMomentCollections(content.momentId, collectionIds)
        writeSafely(content.momentId, updated)
        invalidateParentCachesSafely()
        return content.copy(detail = updated, cachedAtEpochSeconds = null, isStale = false, loadError = null)
    }

    suspend fun placeCoordinate(content: MomentDetailContent): Coordinate? =
        // The detail response has no coordinate; try the place without a collection first,
        // then through an album of the Moment that another member owns.
        content.detail?.let { detail ->
            detail.placeId?.let { placeId ->
                val sharedCollectionId = content.collections?.collections?.firstOrNull { collection ->
                    collection.id in detail.collectionIds && !collection.isOwnedByCurrentUser
                }?.id
                // Without a shared collection the list collapses to [null], so only one request is
                // made. A failed request or a null coordinate moves on to the next id, and the
                // first coordinate found wins.
                listOf(null, sharedCollectionId).distinct().firstNotNullOfOrNull { collectionId ->
                    try {
                        api.fetchPlaceDetail(placeId, collectionId = collectionId, limit = 1).coordinate
                    } catch (cause: CancellationException) {
                        throw cause
                    } catch (_: Exception) {
                        null
                    }
                }
            }
        }

    suspend fun mergeInto(
        content: MomentDetailContent,
        target: MomentMergeCandidate,
    ): MomentDetailContent {
        requireEditable(content)
        // Merging a Moment into itself is rejected before any API call.
        if (target.id == content.momentId) throw IllegalArgumentException(strings.get(R.string.moment_merge_choose_other))

        val merged = api.mergeMoment(
            keptMomentId = target.id,
            invalidatedMomentId = content.momentId,
        )
        // The detail cache must be cleared before the write below; the other order would wipe the
        // freshly stored merged detail.
        if (merged.id != target.id) error("Merged Moment identity did not match.")
        // Drops every cached detail, including the one of the merged-away Moment.
        clearDetailCacheSafely()
        writeSafely(target.id, merged)
        invalidateParentCachesSafely()
        // The result switches to the kept Moment's id, so the screen now shows the target.
        return MomentDetailContent(
            momentId = target.id,
            detail = merged,
            collections = content.collections,
        )
    }

    suspend fun delete(content: MomentDetailContent) {
        requireEditable(content)
        // Caches are touched only after the server delete returns, so a failed delete leaves them
        // intact.
        api.deleteMoment(content.momentId)
        clearDetailCacheSafely()
        invalidateParentCachesSafely()
    }

    // Accepts a detail produced elsewhere without any API call here, and only if it belongs to
    // this Moment.
    suspend fun acceptAddedMedia(
        content: MomentDetailContent,
        detail: MomentDetail,
    ): MomentDetailContent {
        requireEditable(content)
        if (detail.id != content.momentId) error("Updated Moment identity did not match.")
        writeSafely(content.momentId, detail)
        invalidateParentCachesSafely()
        return content.copy(detail = detail, cachedAtEpochSeconds = null, isStale = false, loadError = null)
    }

    // Hands this repository and the session's collection ids to the shared place picker source.
    fun placePickerSource(sessionCollectionIds: List<String>): MapLocationPickerSource =
        AddMemoryRepositoryPlacePickerSourceClosure(this, sessionCollectionIds, 1)

    // require throws IllegalArgumentException, and the message lambda runs only when the check
    // fails.
    fun requireEditable(content: MomentDetailContent) {
        require(canEditMoment(content.detail, content.collections)) {
            strings.get(R.string.moment_no_permission_edit)
        }
    }
}
