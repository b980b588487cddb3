/*
 * Serializable preview of one media item as shown in lists.
 */
package com.bratano.android.core.database

import kotlinx.serialization.Serializable

/**
 * Width and height are optional and default to null when missing from the JSON.
 */
@Serializable
data class CachedPreviewMedia(
    val id: String,
    val displayUrl: String,
    val mediaType: String,
    val width: Int? = null,
    val height: Int? = null,
)
