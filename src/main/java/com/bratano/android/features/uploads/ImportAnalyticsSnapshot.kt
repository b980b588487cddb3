/*
 * Serializable counts of an import's splits, merges and moves, with its photo count and active
 * time; two fields use snake_case names when serialized.
 */
package com.bratano.android.features.uploads

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ImportAnalyticsSnapshot(
    val splits: Int,
    val merges: Int,
    val moves: Int,
    @SerialName("photo_count")
    val photoCount: Int,
    @SerialName("active_duration_millis")
    val activeDurationMillis: Int,
)
