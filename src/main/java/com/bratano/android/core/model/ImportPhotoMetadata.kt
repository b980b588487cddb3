/*
 * Per-photo import data; capture time, coordinate and place name may be null.
 */
package com.bratano.android.core.model

import java.time.LocalDateTime

data class ImportPhotoMetadata(
    val index: Int,
    val takenAt: LocalDateTime?,
    val coordinate: Coordinate?,
    val placeName: String? = null,
)
