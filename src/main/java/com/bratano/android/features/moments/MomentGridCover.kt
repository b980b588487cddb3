package com.bratano.android.features.moments

/**
 * Holds a cover's URL, cache key and whether it shows a video.
 */
data class MomentGridCover(
    val url: String,
    val cacheKey: String,
    val isVideo: Boolean,
)
