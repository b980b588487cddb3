/*
 * Serializable snapshot of one moment's detail: title, body, time, timezone, place, children,
 * collection ids, creator and photos.
 */
package com.bratano.android.core.database

import kotlinx.serialization.Serializable

/**
 * Fields with defaults can be missing when decoding, and version falls back to 2; fields without
 * defaults must be present.
 */
@Serializable
data class CachedMomentDetailPayload(
    val version: Int = 2,
    val id: String,
    val title: String,
    val body: String? = null,
    val occurredAt: String,
    val timezone: String,
    val placeId: String? = null,
    val placeName: String? = null,
    val children: List<CachedMomentChildPayload>,
    val collectionIds: List<String>,
    val createdBy: String? = null,
    val createdByName: String? = null,
    val photos: List<CachedMomentMedia>
)

/**
 * Each child carries a ready-made age label string.
 */
@Serializable
data class CachedMomentChildPayload(
    val id: String,
    val name: String,
    val ageLabel: String,
)
