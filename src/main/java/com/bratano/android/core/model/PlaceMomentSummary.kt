/*
 * A moment summary listed under a place, holding an instant, a timezone, optional child labels, a
 * cover URL, counts and media.
 */
package com.bratano.android.core.model

import java.time.Instant

data class PlaceMomentSummary(
    val id: String,
    val title: String,
    val occurredAt: Instant,
    val timezone: String,
    val childName: String?,
    val childAgeLabel: String?,
    val coverUrl: String?,
    val photoCount: Int,
    val imageCount: Int,
    val media: List<MomentMedia>,
    val mediaCount: Int?,
)
