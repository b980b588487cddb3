/*
 * Holds one plan's rank, monthly price in cents, storage and video-size limits in bytes, and video
 * duration in seconds.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class PlanResponseItem(
    val id: String,
    val name: String,
    val rank: Int,
    val monthlyPriceCents: Int,
    val storageQuotaBytes: Long,
    val maxVideoFileBytes: Long,
    val maxVideoDurationSeconds: Long,
)
