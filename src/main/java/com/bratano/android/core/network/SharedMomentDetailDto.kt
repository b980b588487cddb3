/*
 * Serializable moment detail: id, occurredAt and timezone are required, while missing title, body
 * and place become null.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

/**
 * Missing photos decode to an empty list, and single entries in the list may be null.
 */
@Serializable
data class SharedMomentDetailDto(
    val id: String,
    val title: String? = null,
    val body: String? = null,
    val occurredAt: String,
    val timezone: String,
    val place: SharedPlaceDto? = null,
    val photos: List<SharedMediaDto?> = emptyList(),
)
