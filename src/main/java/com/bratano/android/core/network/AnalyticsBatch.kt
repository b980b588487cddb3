package com.bratano.android.core.network

import kotlinx.serialization.Serializable

/** Body of POST /api/mobile/v1/events: one app session's queued events. */
@Serializable
data class AnalyticsBatch(
    val sessionId: String,
    val events: List<QueuedAnalyticsEvent>,
)

/** Coarse bucket label for a count, so analytics never carries exact library sizes. */
internal fun photoCountBucket(count: Int): String = when {
    count <= 0 -> "0"
    count == 1 -> "1"
    count <= 5 -> "2-5"
    count <= 20 -> "6-20"
    count <= 100 -> "21-100"
    else -> "100+"
}
