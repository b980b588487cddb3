/*
 * Holds one moment summary for kotlinx.serialization, where only id, occurredAt and timezone are
 * required and each other field defaults to null when missing.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

/**
 * The media entries stay as raw JsonElement values, so the code that reads them decides their
 * shape.
 */
@Serializable
data class MomentSummaryDto(
    val id: String,
    val title: String? = null,
    val body: String? = null,
    val occurredAt: String,
    val timezone: String,
    val placeId: String? = null,
    val placeName: String? = null,
    val city: String? = null,
    val region: String? = null,
    val country: String? = null,
    val childName: String? = null,
    val childAge: String? = null,
    val coverUrl: String? = null,
    val media: List<kotlinx.serialization.json.JsonElement>? = null,
    val mediaCount: Int? = null,
    val createdBy: String? = null,
    val createdByName: String? = null,
    val isNew: Boolean? = null,
)
