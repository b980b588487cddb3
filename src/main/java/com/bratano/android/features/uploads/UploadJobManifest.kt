/*
 * Holds the record of one upload job as a kotlinx serializable class, with snake_case JSON keys
 * for multiword fields and defaults that let payloads missing those keys still decode.
 */
package com.bratano.android.features.uploads

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and createdAtEpochMillis have no default, so decoding fails without them; absent
 * canRetry reads as true.
 */
@Serializable
data class UploadJobManifest(
    val version: Int = 1,
    val id: String,
    @SerialName("created_at")
    val createdAtEpochMillis: Long,
    @SerialName("append_moment_id")
    val appendMomentId: String? = null,
    @SerialName("album_names")
    val albumNames: Map<String, String> = emptyMap(),
    @SerialName("moment_labels")
    val momentLabels: Map<String, String> = emptyMap(),
    val analytics: ImportAnalyticsSnapshot? = null,
    @SerialName("needs_parent")
    val needsParent: Boolean = false,
    @SerialName("failure_message")
    val failureMessage: String? = null,
    @SerialName("can_retry")
    val canRetry: Boolean = true,
)
