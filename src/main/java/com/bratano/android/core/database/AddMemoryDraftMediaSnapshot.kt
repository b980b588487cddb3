/*
 * Holds one picked media item of an add-memory draft as plain values; size, dimensions, duration,
 * capture time and location may be null.
 */
package com.bratano.android.core.database

import java.time.LocalDateTime

data class AddMemoryDraftMediaSnapshot(
    val uri: String,
    val displayName: String,
    val mimeType: String,
    val mediaType: AddMemoryDraftMediaType,
    val byteCount: Long?,
    val width: Int?,
    val height: Int?,
    val durationMillis: Long?,
    val capturedAt: LocalDateTime?,
    val latitude: Double?,
    val longitude: Double?,
    val sha256: String,
    val historyAssetId: String?,
)
