package com.bratano.android.features.addmemory

import java.time.LocalDateTime

/**
 * Properties extracted from the actual selected file.
 *
 * Date and location may be null.
 */
data class ExtractedMediaMetadata(
    val width: Int?,
    val height: Int?,
    val durationMillis: Long? = null,
    val capturedAt: LocalDateTime? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
)
