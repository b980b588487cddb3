package com.bratano.android.core.model

/**
 * A storage plan with its price and upload limits; name is the display label.
 */
data class Plan(
    val id: String,
    val name: String,
    val rank: Int,
    val monthlyPriceCents: Int,
    val storageQuotaBytes: Long,
    val maxVideoFileBytes: Long,
    val maxVideoDurationSeconds: Long,
)
