/*
 * Holds a serializable analytics event with a string timestamp and properties limited to JSON
 * primitive values.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

@Serializable
data class QueuedAnalyticsEvent(
    val name: String,
    val timestamp: String,
    val properties: Map<String, JsonPrimitive>,
)
