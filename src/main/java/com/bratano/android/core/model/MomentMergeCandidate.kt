/*
 * Describes a moment offered for merging, with its time, place, photo count and suggestion flags.
 */
package com.bratano.android.core.model

import java.time.Instant

data class MomentMergeCandidate(
    val id: String,
    val title: String,
    val occurredAt: Instant,
    val timezone: String,
    val placeName: String?,
    val photoCount: Int,
    val coverUrl: String?,
    val suggested: Boolean,
    val samePlace: Boolean,
    val sameDay: Boolean,
)
