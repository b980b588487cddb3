/*
 * Describes one chosen media item. The history import matches uri against asset content URIs to
 * fill historyAssetId, and the other nullable fields may be absent.
 */
package com.bratano.android.features.addmemory

import java.time.LocalDateTime

data class AddMemorySelectedMedia(
    val uri: String,
    val displayName: String,
    val mimeType: String,
    val mediaType: AddMemoryMediaType,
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
