/*
 * Serializable record of a created share link, with its showExactPlace flag and momentCount.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class CreatedShareLinkPayload(
    val id: String,
    val url: String,
    val expiresAt: String,
    val showExactPlace: Boolean,
    val momentCount: Int,
)
