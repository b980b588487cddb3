/*
 * Describes one moment offered as a merge candidate, with its time, timezone, place, photo count,
 * cover and match flags.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class MomentMergeCandidateDto(
    val id: String,
    val title: String? = null,
    val occurredAt: String,
    val timezone: String,
    val placeName: String? = null,
    val photoCount: Int,
    val coverUrl: String? = null,
    val suggested: Boolean = false,
    val samePlace: Boolean = false,
    val sameDay: Boolean = false,
)
