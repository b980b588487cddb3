/*
 * Collects app analytics events in an in-memory queue and posts them in JSON batches to the mobile
 * events endpoint. track turns each event into a named record with a timestamp and a small
 * property map, appends it under a lock, and starts a background flush when none is pending or the
 * queue reaches the batch size. flush drains the queue in chunks outside the lock and hands each
 * chunk to send, which adds a bearer token and retries once with a refreshed token after a 401. A
 * batch that cannot be sent is dropped, not requeued.
 */
package com.bratano.android.core.network

import java.time.Instant
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal class HttpAnalyticsService(
    baseUrl: String,
    private val accessTokenProvider: suspend (forceRefresh: Boolean) -> String?
) : AnalyticsService {
    private val callFactory = OkHttpClient()
    /**
     * Created once per instance and sent with every batch, so all events from this service object
     * share one session id.
     */
    private val sessionId = UUID.randomUUID().toString().lowercase()
    private val now: () -> Instant = Instant::now
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Trailing slashes are trimmed so a base URL ending in one or more "/" still yields a single
     * "/" before the path.
     */
    private val endpoint = "${baseUrl.trimEnd('/')}/api/mobile/v1/events"
    /**
     * SupervisorJob keeps a failed flush coroutine from cancelling the scope or other flushes
     * running in it.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)
    private val lock = Any()
    private val queue = mutableListOf<QueuedAnalyticsEvent>()
    /**
     * True while a launched flush has not yet taken the lock, so a burst of track calls launches
     * one flush rather than one per event.
     */
    private var flushScheduled = false

    override fun track(event: AnalyticsEvent) {
        // Instant.toString gives an ISO-8601 UTC timestamp, taken when the event is tracked, not
        // when it is sent.
        val timestamp = now().toString()
        val queuedEvent = when (event) {
            is AnalyticsEvent.FirstMomentEmptyStateViewed -> QueuedAnalyticsEvent(
                name = "first_moment_empty_state_viewed",
                timestamp = timestamp,
                properties = mapOf("collection_type" to JsonPrimitive(event.collectionType.name.lowercase()))
            )
            AnalyticsEvent.FirstMomentCtaClicked -> QueuedAnalyticsEvent("first_moment_cta_clicked", timestamp, emptyMap())
            AnalyticsEvent.FirstMomentSuccessViewed -> QueuedAnalyticsEvent("first_moment_success_viewed", timestamp, emptyMap())
            AnalyticsEvent.SharePrivacyEducationViewed -> QueuedAnalyticsEvent("share_privacy_education_viewed", timestamp, emptyMap())
            is AnalyticsEvent.AlbumShareSubmitted -> QueuedAnalyticsEvent(
                name = "album_share_submitted",
                timestamp = timestamp,
                properties = mapOf("permission" to JsonPrimitive(event.permission.name.lowercase()))
            )
            is AnalyticsEvent.SharedAlbumEducationViewed -> QueuedAnalyticsEvent(
                name = "shared_album_education_viewed",
                timestamp = timestamp,
                properties = mapOf("permission" to JsonPrimitive(event.permission.name.lowercase()))
            )
            is AnalyticsEvent.ImportStarted -> QueuedAnalyticsEvent(
                name = "import_started",
                timestamp = timestamp,
                properties = mapOf("photo_count_bucket" to JsonPrimitive(photoCountBucket(event.photoCount)))
            )
            is AnalyticsEvent.ImportClustersEdited -> QueuedAnalyticsEvent(
                name = "import_clusters_edited",
                timestamp = timestamp,
                properties = mapOf(
                    "split_count" to JsonPrimitive(event.splits),
                    "merge_count" to JsonPrimitive(event.merges),
                    "move_count" to JsonPrimitive(event.moves)
                )
            )
            is AnalyticsEvent.ImportCommitted -> QueuedAnalyticsEvent(
                name = "import_committed",
                timestamp = timestamp,
                properties = mapOf(
                    "moment_count" to JsonPrimitive(event.momentCount),
                    "photo_count_bucket" to JsonPrimitive(photoCountBucket(event.photoCount)),
                    "active_duration_ms" to JsonPrimitive(event.activeDurationMillis)
                )
            )
            is AnalyticsEvent.AppOpened -> QueuedAnalyticsEvent(
                name = "app_opened",
                timestamp = timestamp,
                properties = mapOf("launch" to JsonPrimitive(event.launch.name.lowercase()))
            )
            is AnalyticsEvent.MapViewed -> QueuedAnalyticsEvent(
                name = "map_viewed",
                timestamp = timestamp,
                properties = mapOf(
                    "pin_count_bucket" to JsonPrimitive(photoCountBucket(event.pinCount)),
                    "filters_active" to JsonPrimitive(false),
                    "shared_album" to JsonPrimitive(event.sharedAlbum)
                )
            )
            is AnalyticsEvent.MomentViewed -> QueuedAnalyticsEvent(
                name = "moment_viewed",
                timestamp = timestamp,
                properties = mapOf("surface" to JsonPrimitive(event.surface.name.lowercase()))
            )
            is AnalyticsEvent.CatchUpStarted -> QueuedAnalyticsEvent(
                name = "catch_up_started",
                timestamp = timestamp,
                properties = mapOf(
                    "entry" to JsonPrimitive(event.entry.name.lowercase()),
                    "scoped" to JsonPrimitive(event.scoped),
                    "moment_count_bucket" to JsonPrimitive(photoCountBucket(event.momentCount))
                )
            )
            is AnalyticsEvent.CatchUpCompleted -> QueuedAnalyticsEvent(
                name = "catch_up_completed",
                timestamp = timestamp,
                properties = mapOf("moment_count" to JsonPrimitive(event.momentCount))
            )
        }
        // The decisions are made inside the lock but acted on after it, so no coroutine is
        // launched while the lock is held.
        val shouldFlushNow: Boolean
        val shouldSchedule: Boolean
        synchronized(lock) {
            queue += queuedEvent
            // With a limit of 50, the 50th queued event forces a flush even if one is already
            // scheduled.
            shouldFlushNow = queue.size >= MAX_BATCH_SIZE
            shouldSchedule = !flushScheduled
            if (shouldSchedule) flushScheduled = true
        }
        when {
            shouldFlushNow -> scope.launch { flush() }
            shouldSchedule -> scope.launch { flush() }
        }
    }

    override suspend fun flush() {
        while (true) {
            val batch = synchronized(lock) {
                flushScheduled = false
                // Returning from inside synchronized releases the lock, so an empty queue ends the
                // loop cleanly.
                if (queue.isEmpty()) return
                // For example, 120 queued events go out as batches of 50, 50 and 20, and each is
                // removed before sending so a concurrent flush cannot send it again.
                val batch = queue.take(MAX_BATCH_SIZE)
                queue.subList(0, batch.size).clear()
                batch
            }
            // Sending happens outside the lock, so track can keep queueing during network calls,
            // and because the flag was cleared, those calls can launch another flush.
            send(batch)
        }
    }

    private suspend fun send(batch: List<QueuedAnalyticsEvent>) {
        try {
            var forceRefresh = false
            while (true) {
                // Without a usable token the batch is silently discarded.
                val token = accessTokenProvider(forceRefresh) ?: return
                if (token.isBlank()) return
                val body = JSON.encodeToString(
                    AnalyticsBatch(sessionId = sessionId, events = batch)
                ).toRequestBody(JSON_MEDIA_TYPE)
                val request = Request.Builder()
                    .url(endpoint)
                    .header("Authorization", "Bearer $token")
                    .header("X-BrataNo-Platform", "android")
                    .method("POST", body)
                    .build()
                // The blocking OkHttp call runs on the IO dispatcher, and only the status code is
                // read before use closes the response.
                val status = withContext(ioDispatcher) {
                    callFactory.newCall(request).execute().use { it.code }
                }
                // A refused token is refreshed once; the batch is then sent again.
                if (status != 401 || forceRefresh) return
                forceRefresh = true
            }
        } catch (exception: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops when its scope is cancelled,
            // rather than being swallowed by the catch below.
            throw exception
        } catch (exception: Exception) {
            // Telemetry failures are ignored so they never interrupt the caller.
        }
    }

    private companion object {
        const val MAX_BATCH_SIZE = 50
        val JSON_MEDIA_TYPE = "application/json".toMediaType()
        /**
         * encodeDefaults makes fields left at their default values appear in the JSON body instead
         * of being omitted.
         */
        val JSON = Json {
            encodeDefaults = true
        }
    }
}
