/*
 * Describes one shared media item; playback URL and dimensions may be absent.
 */
package com.bratano.android.core.model

data class SharedMedia(
    val id: String,
    val isVideo: Boolean,
    val displayUrl: String,
    val playbackUrl: String?,
    val width: Double?,
    val height: Double?,
)
