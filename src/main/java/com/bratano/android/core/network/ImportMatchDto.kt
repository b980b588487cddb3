/*
 * Serializable network record for one import match, where missing title, placeName and coverUrl
 * become null and missing suggested, samePlace and sameDay flags become true.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class ImportMatchDto(
    val id: String,
    val title: String? = null,
    val occurredAt: String,
    val timezone: String,
    val placeName: String? = null,
    val photoCount: Int,
    val coverUrl: String? = null,
    val suggested: Boolean = true,
    val samePlace: Boolean = true,
    val sameDay: Boolean = true,
)
