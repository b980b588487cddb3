/*
 * Summarizes one moment with optional text, place and cover, its instant plus timezone, and photo
 * count.
 */
package com.bratano.android.core.model

import java.time.Instant

data class SharedMomentSummary(
    val id: String,
    val title: String?,
    val body: String?,
    val occurredAt: Instant,
    val timezone: String,
    val placeLabel: String?,
    val photoCount: Int,
    val coverUrl: String?,
)
