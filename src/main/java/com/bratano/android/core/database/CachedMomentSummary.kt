/*
 * Immutable snapshot of one moment's summary, with place, child, creator and media preview fields,
 * kept for caching.
 */
package com.bratano.android.core.database

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be absent when decoding: missing nullable values become null and a
 * missing media list becomes empty.
 */
@Serializable
data class CachedMomentSummary(
    val id: String,
    val title: String,
    val body: String? = null,
    val occurredAt: String,
    val timezone: String,
    val placeId: String? = null,
    val placeName: String,
    val city: String? = null,
    val region: String? = null,
    val country: String? = null,
    val childName: String,
    val childAgeLabel: String,
    val coverUrl: String? = null,
    val createdBy: String? = null,
    val createdByName: String? = null,
    val media: List<CachedPreviewMedia> = emptyList(),
    val mediaCount: Int? = null,
    val isNew: Boolean = false,
)
