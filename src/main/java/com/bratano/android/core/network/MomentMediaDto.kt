package com.bratano.android.core.network

import com.bratano.android.core.model.MomentMedia
import com.bratano.android.core.model.MomentMediaType
import kotlinx.serialization.Serializable

/** One media item of a Moment with its signed URLs, as the API sends it (model: MomentMedia). */
@Serializable
data class MomentMediaDto(
    val id: String,
    val originalUrl: String,
    val displayUrl: String,
    val playbackUrl: String? = null,
    val mediaType: String,
    val width: Int? = null,
    val height: Int? = null,
) {
    fun toDomain(): MomentMedia = MomentMedia(
        id = id,
        originalUrl = originalUrl,
        displayUrl = displayUrl,
        playbackUrl = playbackUrl,
        mediaType = if (mediaType == "video") MomentMediaType.VIDEO else MomentMediaType.IMAGE,
        width = width,
        height = height,
    )
}
