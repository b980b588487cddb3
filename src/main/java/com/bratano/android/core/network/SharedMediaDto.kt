/*
 * Serializable media record: playbackUrl, width and height fall back to null when the payload
 * omits them.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class SharedMediaDto(
    val id: String,
    val mediaType: String,
    val displayUrl: String,
    val playbackUrl: String? = null,
    val width: Double? = null,
    val height: Double? = null,
)
