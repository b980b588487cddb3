/*
 * Summarises one moment: its text, time with time zone, place, child labels, author, cover and
 * media.
 */
package com.bratano.android.core.model

import java.time.Instant

/**
 * Without a place, placeName defaults to "No place"; mediaCount stays null unless set and is kept
 * apart from the media list.
 */
data class MomentSummary(
    val id: String,
    val title: String,
    val body: String? = null,
    val occurredAt: Instant,
    val timezone: String,
    val placeId: String? = null,
    val placeName: String = "No place",
    val city: String? = null,
    val region: String? = null,
    val country: String? = null,
    val childName: String = "",
    val childAgeLabel: String = "",
    val coverUrl: String? = null,
    val createdBy: String? = null,
    val createdByName: String? = null,
    val media: List<MomentMedia> = emptyList(),
    val mediaCount: Int? = null,
    val isNew: Boolean = false,
)
