/*
 * A month of assets with its id, title, and completed and skipped counts.
 */
package com.bratano.android.features.history

data class PhotoHistoryMonth(
    val id: String,
    val title: String,
    val assets: List<PhotoHistoryAsset>,
    val completedCount: Int,
    val skippedCount: Int,
)
