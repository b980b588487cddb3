package com.bratano.android.core.network

import com.bratano.android.core.model.UploadedMediaDraft
import com.bratano.android.core.model.UploadedMediaType
import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
data class MediaInput(
    val id: String,
    val storageKeyOriginal: String,
    val storageKeyThumb: String? = null,
    val storageKeyPlayback: String? = null,
    val mimeType: String = "image/jpeg",
    val mediaType: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val fileSizeBytes: Long? = null,
    val sha256: String? = null,
) {

    fun toDomain(): UploadedMediaDraft {
        // The canonical UUID form is what gets passed on.
        val canonicalId = UUID.fromString(id).toString()
        // Rejects ids that parse but are not in canonical form, such as ones with shortened hex
        // groups, because their re-printed string differs from the input.
        require(canonicalId.equals(id, ignoreCase = true))
        // Trimming and lowercasing first lets " Video/MP4 " pass the slash check and match the
        // video prefix below.
        val normalizedMimeType = mimeType.trim().lowercase()
        require(normalizedMimeType.contains('/'))
        // With no explicit type, a MIME type starting with "video/" means video and anything else
        // means image.
        val resolvedMediaType = when (mediaType) {
            null -> if (normalizedMimeType.startsWith("video/")) {
                UploadedMediaType.VIDEO
            } else {
                UploadedMediaType.IMAGE
            }
            "image" -> UploadedMediaType.IMAGE
            "video" -> UploadedMediaType.VIDEO
            else -> error("Unknown media type.")
        }
        require(storageKeyOriginal.isNotBlank())
        require(width == null || width > 0)
        require(height == null || height > 0)
        require(fileSizeBytes == null || fileSizeBytes >= 0)
        // The digest must be exactly 64 hex characters in either case and is stored lowercase.
        val normalizedSha256 = sha256?.let {
            require(it.matches(Regex("^[0-9a-fA-F]{64}$")))
            it.lowercase()
        }

        return UploadedMediaDraft(
            id = canonicalId,
            storageKeyOriginal = storageKeyOriginal,
            storageKeyThumb = storageKeyThumb,
            storageKeyPlayback = storageKeyPlayback,
            mimeType = normalizedMimeType,
            mediaType = resolvedMediaType,
            width = width,
            height = height,
            fileSizeBytes = fileSizeBytes,
            sha256 = normalizedSha256,
        )
    }
}
