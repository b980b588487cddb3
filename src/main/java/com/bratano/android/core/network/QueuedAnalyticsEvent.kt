package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class QueuedAnalyticsEvent(
    val name: String,
    val occurredAt: String,
    val properties: Map<String, String>,
)
