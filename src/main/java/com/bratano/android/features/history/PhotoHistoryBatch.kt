/*
 * Groups a month's id and title with the assets it contains.
 */
package com.bratano.android.features.history

data class PhotoHistoryBatch(
    val monthId: String,
    val monthTitle: String,
    val assets: List<PhotoHistoryAsset>,
)
