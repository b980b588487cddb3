package com.bratano.android.features.catchup

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.bratano.android.core.model.CatchUpMoment
import com.bratano.android.core.model.CatchUpPage
import com.bratano.android.core.model.MomentDetail
import com.bratano.android.core.model.MomentMediaType
import com.bratano.android.core.network.AnalyticsCatchUpEntry
import com.bratano.android.core.network.AnalyticsEvent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * Owns the queue, progress, navigation and read-tracking for one Catch Up
 * session: a collection, or an ad-hoc set of moments. Here we only deal with
 * opaque moment ids and paged loaders.
 */
class CatchUpPlayerState(
    val collectionId: String?,
    private val entry: AnalyticsCatchUpEntry,
    private val loadPage: suspend (cursor: String?) -> CatchUpPage,
    private val markSeen: (momentId: String) -> Job?,
    private val track: (AnalyticsEvent) -> Unit,
    val scope: CoroutineScope,
    private val listPlayback: MomentListPlayback? = null,
    private val loadDetail: (suspend (momentId: String) -> MomentDetail?)? = null,
) {
    /**
     * Which Moment is in view, and which item inside it is on.
     */
    public data class Position public constructor(
        public val moment: Int,
        public val item: Int,
    )

    var moments by mutableStateOf<List<CatchUpMoment>>(emptyList())
        private set
    /** Fetches in flight, so a hot window doesn't launch duplicates. */
    private val loadingMediaIds = mutableSetOf<String>()
    var position by mutableStateOf(Position(0, 0))
        private set
    var isStarting by mutableStateOf(true)
        private set
    var startFailed by mutableStateOf(false)
        private set
    var isFinished by mutableStateOf(false)
    var isWaiting by mutableStateOf(false)
        private set
    private var hasStarted = false
    var loadFailed by mutableStateOf(false)
        private set
    var isPaused by mutableStateOf(false)
    var isCovered by mutableStateOf(false)

    // Audio starts on for new playback and the choice applies to every video
    // from then on.
    var isMuted by mutableStateOf(false)
    /** The current item's media failed to load. */
    var itemFailed by mutableStateOf(false)
    var videoProgress by mutableFloatStateOf(0f)
    var viewedCount by mutableIntStateOf(0)
        private set
    var totalCount by mutableIntStateOf(0)
        private set

    /**
     * Null once finished, which also makes goNextMoment a no-op.
     */
    val currentMoment: CatchUpMoment? get() = if (isFinished) null else moments.getOrNull(position.moment)
    /** Keys per-item view state so it resets on change. */
    val itemKey: String get() = currentMoment?.let { "${it.id}:${position.item}" } ?: "end"
    /** Whether moments exist after the window already loaded. */
    var hasMorePages by mutableStateOf(false)
        private set
    /** Some sources only know they have a next page, not how many remain. */
    var isTotalKnown by mutableStateOf(true)
        private set
    private var isLoadingPage = false
    private var nextCursor: String? = null
    private var hasTrackedCompletion = false
    private val viewedIds = mutableSetOf<String>()
    private val pendingMarks = mutableListOf<Job>()

    /**
     * Completion is tracked at most once, and only when no further pages exist and at least one
     * moment was viewed.
     */
    fun finish() {
        isFinished = true
        if (!hasMorePages && viewedCount != 0 && !hasTrackedCompletion) {
            hasTrackedCompletion = true
            track(AnalyticsEvent.CatchUpCompleted(viewedCount))
        }
    }

    /** Waits until the seen marks sent so far have reached the backend. */
    suspend fun awaitMarks() {
        pendingMarks.joinAll()
    }

    /**
     * Every move resets per-item state (failure, video progress, pause) so the new item starts
     * clean.
     */
    fun go(position: Position) {
        this.position = position
        itemFailed = false
        videoProgress = 0f
        isPaused = false

        listPlayback?.let { playback ->
            // Hydrate on demand: the current moment plus a short lookahead
            // and one behind. Never the whole window at once.
            for (index in listOf(position.moment, position.moment + 1, position.moment + 2, position.moment - 1)) {
                val candidate = moments.getOrNull(index) ?: continue
                // add returns false while a fetch for this id is in flight, so repeated moves over
                // the same window launch no duplicates.
                if (candidate.isMediaPending && loadingMediaIds.add(candidate.id)) {
                    scope.launch { loadMedia(candidate.id) }
                }
            }
        }

        // viewedCount counts each moment id once, however often the reader returns to it.
        currentMoment?.let { moment ->
            if (viewedIds.add(moment.id)) {
                viewedCount += 1
                // Only new moments are marked seen.
                if (moment.isNew) markSeen(moment.id)?.let { pendingMarks += it }
            }
        }

        // Keep moving forward: pre-fetch the next window before the reader
        // reaches its end.
        if (hasMorePages && !isLoadingPage && !loadFailed && this.position.moment >= moments.size - 2) {
            // Variant 3 runs loadNextPage. With 10 moments loaded, reaching index 8 or 9 triggers
            // it.
            scope.launch(block = CatchUpPlayerStateGoNextMomentClosure(this, 3))
        }
    }

    fun goNextMoment() {
        // isWaiting blocks a second page load while one already decides where to go next.
        if (isWaiting || currentMoment == null) return
        if (position.moment + 1 < moments.size) {
            go(Position(position.moment + 1, 0))
        } else if (hasMorePages) {
            isWaiting = true
            // Variant 0 runs loadNextPage, which then advances or finishes and clears isWaiting.
            scope.launch(block = CatchUpPlayerStateGoNextMomentClosure(this, 0))
        } else {
            finish()
        }
    }

    val isAtStart: Boolean get() = position == Position(0, 0)

    val isVideo: Boolean
        get() = currentMoment?.photos?.getOrNull(position.item)?.mediaType == MomentMediaType.VIDEO && !itemFailed

    fun itemDidFail(key: String) {
        // A failure reported for an item no longer in view is ignored.
        if (key == itemKey) itemFailed = true
    }

    /** Hydrate one moment's media from its detail. */
    suspend fun loadMedia(momentId: String) {
        // The finally step frees the id even on failure or cancellation, so a later move can retry
        // the fetch.
        val detail = try {
            loadDetail?.invoke(momentId)
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (_: Exception) {
            null
        } finally {
            loadingMediaIds.remove(momentId)
        }
        // Look the moment up again by id: the list may have grown while the detail loaded.
        val index = moments.indexOfFirst { it.id == momentId }
        if (index < 0) return
        // Assign a new list rather than mutate, so observers of moments see the change.
        val current = moments.toMutableList()
        val moment = current[index]
        // On failure the moment keeps what it has but stops waiting for media
        // instead of spinning forever.
        current[index] = if (detail != null) {
            moment.copy(
                title = detail.title,
                body = detail.body,
                placeId = detail.placeId,
                placeName = detail.placeName.takeIf { detail.placeId != null },
                children = detail.children.map { it.name }.ifEmpty { moment.children },
                createdBy = detail.createdBy ?: moment.createdBy,
                createdByName = detail.createdByName ?: moment.createdByName,
                photos = detail.photos,
                isMediaPending = false,
            )
        } else {
            moment.copy(isMediaPending = false)
        }
        moments = current
    }

    suspend fun loadNextPage() {
        val cursor = nextCursor
        val playback = listPlayback
        // Ad-hoc lists page through the playback source; collections need a cursor.
        if (!hasMorePages || isLoadingPage || (cursor == null && playback == null)) return
        isLoadingPage = true
        loadFailed = false
        try {
            // Ids already in the window are dropped from the new page, so overlapping pages add no
            // duplicates.
            val seen = moments.mapTo(mutableSetOf()) { it.id }
            if (playback != null) {
                playback.loadMore().let { page ->
                    moments = moments + page.moments.filterNot { it.id in seen }
                    hasMorePages = page.hasMore
                    // With no known total, the count follows what has been loaded.
                    if (!isTotalKnown) totalCount = moments.size
                }
            } else {
                loadPage(cursor).let { page ->
                    moments = moments + page.moments.filterNot { it.id in seen }
                    nextCursor = page.nextCursor
                    hasMorePages = nextCursor != null
                }
            }
        } catch (cancelled: CancellationException) {
            // Cancellation is teardown, not a page failure.
            isLoadingPage = false
            throw cancelled
        } catch (_: Exception) {
            loadFailed = true
        }
        // Reached after success or a caught failure; the cancellation path resets the flag itself
        // before rethrowing.
        isLoadingPage = false
        if (isWaiting) {
            if (position.moment + 1 < moments.size) {
                isWaiting = false
                go(Position(position.moment + 1, 0))
            } else if (loadFailed || !hasMorePages) {
                isWaiting = false
                finish()
            }
        }
    }

    suspend fun start() {
        // hasStarted is cleared again on failure or cancellation, so start can be retried.
        if (hasStarted) return
        hasStarted = true
        listPlayback?.let { playback ->
            moments = playback.moments
            hasMorePages = playback.hasMore
            isTotalKnown = playback.totalCount != null
            totalCount = playback.totalCount ?: moments.size
            isStarting = false
            if (moments.isEmpty()) {
                isFinished = true
                return
            }
            // An unknown startId gives -1, which becomes 0, so playback opens at the first moment.
            val startIndex = moments.indexOfFirst { it.id == playback.startId }.coerceAtLeast(0)
            go(Position(startIndex, 0))
            return
        }
        isStarting = true
        startFailed = false
        try {
            val page = loadPage(null)
            moments = page.moments
            nextCursor = page.nextCursor
            hasMorePages = nextCursor != null
            totalCount = page.totalCount
            isStarting = false
            if (moments.isEmpty()) {
                isFinished = true
                return
            }
            // Only a non-empty paged session reports a start.
            track(AnalyticsEvent.CatchUpStarted(entry, collectionId != null, page.totalCount))
            go(Position(0, 0))
        } catch (cancelled: CancellationException) {
            hasStarted = false
            throw cancelled
        } catch (_: Exception) {
            isStarting = false
            startFailed = true
            hasStarted = false
        }
    }
}
