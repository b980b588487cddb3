/*
 * Holds the kotlinx.serialization form of a saved add-memory draft: a payload with the draft's
 * step, moments, selected and hidden media, grouping details and history asset ids, whose media
 * entries use the asset payload type.
 */
package com.bratano.android.core.database

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName keys fix the JSON field names, and fields with defaults may be missing from
 * decoded JSON; version falls back to 1.
 */
@Serializable
data class CachedAddMemoryDraftPayload(
    @SerialName("version") val version: Int = 1,
    @SerialName("step") val step: String,
    @SerialName("moments") val moments: List<CachedAddMemoryMoment>,
    @SerialName("selected_media") val selectedMedia: List<CachedAddMemoryDraftAssetPayload> = emptyList(),
    @SerialName("hidden_unlocated_media") val hiddenUnlocatedMedia: List<CachedAddMemoryDraftAssetPayload> = emptyList(),
    @SerialName("grouping_source") val groupingSource: String? = null,
    @SerialName("grouping_message") val groupingMessage: String? = null,
    @SerialName("history_batch_asset_ids") val historyBatchAssetIds: Set<String> = emptySet(),
)

/**
 * Properties without SerialName, such as uri and sha256, use their Kotlin names as JSON keys, and
 * the nullable metadata fields decode to null when absent.
 */
@Serializable
data class CachedAddMemoryDraftAssetPayload(
    val uri: String,
    @SerialName("display_name") val displayName: String,
    @SerialName("mime_type") val mimeType: String,
    @SerialName("media_type") val mediaType: String,
    @SerialName("byte_count") val byteCount: Long? = null,
    val width: Int? = null,
    val height: Int? = null,
    @SerialName("duration_millis") val durationMillis: Long? = null,
    @SerialName("captured_at") val capturedAt: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val sha256: String,
    @SerialName("history_asset_id") val historyAssetId: String? = null,
)
