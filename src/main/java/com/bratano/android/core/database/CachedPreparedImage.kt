/*
 * Describes one cached prepared image for serialization, mapping snake_case keys onto the Kotlin
 * properties.
 */
package com.bratano.android.core.database

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only hasPlayback has a default, so data without has_playback decodes as false.
 */
@Serializable
data class CachedPreparedImage(
    @SerialName("source_id")
    val sourceId: String,
    @SerialName("media_id")
    val mediaId: String,
    @SerialName("original_extension")
    val originalExtension: String,
    @SerialName("has_medium")
    val hasMedium: Boolean,
    @SerialName("has_playback")
    val hasPlayback: Boolean = false,
)
