/*
 * Carries one moment's full data: time with timezone, optional place, children, collections and
 * photos.
 */
package com.bratano.android.core.model

import java.time.Instant

data class MomentDetail(
    val id: String,
    val title: String,
    val body: String?,
    val occurredAt: Instant,
    val timezone: String,
    val placeId: String?,
    val placeName: String?,
    val children: List<MomentChildAge>,
    val collectionIds: List<String>,
    val photos: List<MomentMedia>,
    val createdBy: String? = null,
    val createdByName: String? = null,
    val canShare: Boolean = false,
)
