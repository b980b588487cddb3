/*
 * Holds one moment media item: its URLs, type, optional size and audience settings.
 */
package com.bratano.android.core.model

/**
 * Defaults: removable, audience scope EVERYWHERE, no playback URL and no known size.
 */
data class MomentMedia(
    val id: String,
    val originalUrl: String,
    val displayUrl: String,
    val playbackUrl: String? = null,
    val mediaType: MomentMediaType,
    val width: Int? = null,
    val height: Int? = null,
    val audience: MomentMediaAudience = MomentMediaAudience(MomentMediaAudienceScope.EVERYWHERE),
    val canRemove: Boolean = true,
    val canShowEverywhere: Boolean = false,
)
