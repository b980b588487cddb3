/*
 * Bundles a prepared image's source, extension, JPEG thumbnail, optional WebP bytes and MP4 file.
 */
package com.bratano.android.features.addmemory

import java.io.File

data class PreparedImageDraft(
    val id: String,
    val source: AddMemorySelectedMedia,
    val originalExtension: String,
    val thumbnailJpeg: ByteArray,
    val mediumWebp: ByteArray?,
    val playbackMp4: File?
)
