/*
 * Immutable value for one moment in a catch-up list, carrying its time and timezone, optional
 * place, children, author, collection, photos, pending and new flags, and cover data.
 */
package com.bratano.android.core.model

import java.time.Instant

data class CatchUpMoment(
    val id: String,
    val title: String,
    val body: String?,
    val occurredAt: Instant,
    val timezone: String,
    val placeId: String?,
    val placeName: String?,
    val children: List<String>,
    val createdBy: String?,
    val createdByName: String?,
    val collectionId: String?,
    val photos: List<MomentMedia>,
    val isMediaPending: Boolean,
    val isNew: Boolean,
    val coverUrl: String?,
    val coverCacheKey: String?,
)
