/*
 * Holds one uploaded media item's storage keys and file metadata for kotlinx.serialization;
 * SerialName maps the snake_case keys, and the null defaults let those keys be missing when
 * decoding.
 */
package com.bratano.android.core.database

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CachedUploadedMedia(
    val id: String,
    @SerialName("storage_key_original") val storageKeyOriginal: String,
    @SerialName("storage_key_thumb") val storageKeyThumb: String? = null,
    @SerialName("storage_key_playback") val storageKeyPlayback: String? = null,
    @SerialName("mime_type") val mimeType: String,
    @SerialName("media_type") val mediaType: String,
    val width: Int? = null,
    val height: Int? = null,
    @SerialName("file_size_bytes") val fileSizeBytes: Long? = null,
    val sha256: String? = null
) {
    /**
     * Empty companion with no members, so companion extension functions can be declared on this
     * type.
     */
    companion object
}
