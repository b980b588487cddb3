/*
 * Holds a draft moment as a kotlinx.serialization record with snake_case keys mapped to camelCase
 * properties. The first six fields are required; every field after placeName has a default, so
 * input lacking those keys still decodes, to null or an empty collection.
 */
package com.bratano.android.core.database

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Album ids are a Set, so repeated ids collapse on decode, while media ids stay a List that keeps
 * order and repeats.
 */
@Serializable
data class CachedAddMemoryMoment(
    val id: String,
    val title: String,
    val note: String,
    @SerialName("occurred_at_input") val occurredAtInput: String,
    val timezone: String,
    @SerialName("place_name") val placeName: String,
    @SerialName("suggested_name") val suggestedName: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    @SerialName("place_id") val placeId: String? = null,
    @SerialName("place_family_id") val placeFamilyId: String? = null,
    @SerialName("place_provider") val placeProvider: String? = null,
    @SerialName("provider_place_id") val providerPlaceId: String? = null,
    val address: String? = null,
    val city: String? = null,
    val region: String? = null,
    val country: String? = null,
    @SerialName("media_item_ids") val mediaItemIds: List<String> = emptyList(),
    @SerialName("selected_album_ids") val selectedAlbumIds: Set<String> = emptySet(),
    @SerialName("append_moment_ids_by_family") val appendMomentIdsByFamily: Map<String, String> = emptyMap(),
    @SerialName("cover_media_id") val coverMediaId: String? = null
)
