/*
 * Holds one media item's id, content URI, optional capture time and type.
 */
package com.bratano.android.features.history

data class PhotoHistoryAsset(
    val id: String,
    val contentUri: String,
    val dateTakenEpochMillis: Long?,
    val mediaType: PhotoHistoryMediaType,
)
