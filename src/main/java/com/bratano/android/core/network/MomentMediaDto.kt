package com.bratano.android.core.network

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
)
