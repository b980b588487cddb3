/*
 * Bundles a prepared video's source, extension, JPEG poster and optional MP4 playback file.
 */
package com.bratano.android.features.addmemory

import java.io.File

data class PreparedVideoDraft(
    val id: String,
    val source: AddMemorySelectedMedia,
    val originalExtension: String,
    val posterJpeg: ByteArray,
    val playbackMp4: File?
)
