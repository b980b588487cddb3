/*
 * Holds the display data for one moment in the grid: its identity, text, time with timezone,
 * place, people, creator, an optional cover, the media count, the cover height ratio, and status
 * flags.
 */
package com.bratano.android.features.moments

import java.time.Instant

data class MomentListEntry(
    val id: String,
    val placeId: String?,
    val title: String,
    val body: String?,
    val occurredAt: Instant,
    val timezone: String,
    val placeName: String?,
    val people: String?,
    val createdByName: String?,
    val cover: MomentGridCover?,
    val mediaCount: Int,
    val coverHeightRatio: Float,
    val isNew: Boolean,
    val childName: String?,
    val childAgeLabel: String?,
    val createdBy: String?
)
