/*
 * Holds one share link as kotlinx.serialization decodes it; fields with defaults may be absent
 * from the input, while every other field must be present or decoding fails.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

/**
 * Timestamps stay raw strings, so decoding does no date parsing.
 */
@Serializable
data class ManagedShareLinkResponse(
    val id: String,
    val kind: String,
    val title: String? = null,
    val momentId: String? = null,
    val collectionId: String? = null,
    val momentCount: Int? = null,
    val coverUrl: String? = null,
    val status: String,
    val createdAt: String,
    val expiresAt: String,
    val endedAt: String? = null,
    val showExactPlace: Boolean,
    val openCount: Int,
    val joinCount: Int? = null,
    val createdByMe: Boolean,
    val createdByName: String? = null,
)
