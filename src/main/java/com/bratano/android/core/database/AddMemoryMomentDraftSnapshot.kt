/*
 * Holds one moment of an add-memory draft as plain values. The time is kept as raw input text next
 * to a timezone string. Media are listed by id in order, albums are a set of ids, and
 * appendMomentIdsByFamily keeps at most one moment id per family key.
 */
package com.bratano.android.core.database

import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.PlaceLocationMetadata

data class AddMemoryMomentDraftSnapshot(
    val id: String,
    val title: String,
    val note: String,
    val occurredAtInput: String,
    val timezone: String,
    val placeName: String,
    val suggestedName: String?,
    val coordinate: Coordinate?,
    val placeId: String?,
    val placeFamilyId: String?,
    val placeMetadata: PlaceLocationMetadata,
    val mediaItemIds: List<String>,
    val selectedAlbumIds: Set<String>,
    val appendMomentIdsByFamily: Map<String, String>,
    val coverMediaId: String?,
)
