package com.bratano.android.core.database

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CachedAddMemoryDraftPayload(
    @SerialName("version") val version: Int = 1,
    @SerialName("step") val step: String,
    @SerialName("moments") val moments: List<CachedAddMemoryDraftMomentPayload>,
    @SerialName("selected_media") val selectedMedia: List<CachedAddMemoryDraftAssetPayload> = emptyList(),
    @SerialName("hidden_unlocated_media") val hiddenUnlocatedMedia: List<CachedAddMemoryDraftAssetPayload> = emptyList(),
    @SerialName("grouping_source") val groupingSource: String? = null,
    @SerialName("grouping_message") val groupingMessage: String? = null,
    @SerialName("history_batch_asset_ids") val historyBatchAssetIds: Set<String> = emptySet(),
)
