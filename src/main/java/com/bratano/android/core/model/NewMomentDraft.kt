/*
 * Input for creating a moment: optional text, a date and timezone, collection ids, optional place
 * data and uploaded media.
 */
package com.bratano.android.core.model

import java.time.LocalDate

/**
 * Callers may omit media and clientRequestId, which default to an empty list and null.
 */
data class NewMomentDraft(
    val title: String?,
    val body: String?,
    val occurredOn: LocalDate,
    val timezone: String,
    val collectionIds: List<String>,
    val placeId: String?,
    val placeName: String?,
    val coordinate: Coordinate?,
    val placeMetadata: PlaceLocationMetadata,
    val media: List<UploadedMediaDraft> = emptyList(),
    val clientRequestId: String? = null,
)
