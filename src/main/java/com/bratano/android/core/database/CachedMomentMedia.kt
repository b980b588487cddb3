/*
 * Holds one cached media item's URLs, type, optional size, audience scope and permission flags as
 * an immutable serializable value.
 */
package com.bratano.android.core.database

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be missing from decoded input and then become null.
 */
@Serializable
data class CachedMomentMedia(
    val id: String,
    val originalUrl: String,
    val displayUrl: String,
    val playbackUrl: String? = null,
    val mediaType: String,
    val width: Int? = null,
    val height: Int? = null,
    val audienceScope: String,
    val audienceCollectionIds: List<String>,
    val canRemove: Boolean,
    val canShowEverywhere: Boolean
)
