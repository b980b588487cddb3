/*
 * Holds one place search hit with a coordinate and a saved flag; unless given, source is PROVIDER
 * and both ids are null.
 */
package com.bratano.android.core.model

data class PlaceSearchResult(
    val id: String,
    val name: String,
    val address: String?,
    val coordinate: Coordinate,
    val isSaved: Boolean,
    val metadata: PlaceLocationMetadata = PlaceLocationMetadata(),
    val placeId: String? = null,
    val placeFamilyId: String? = null,
    val source: PlaceSuggestionSource = PlaceSuggestionSource.PROVIDER,
)
