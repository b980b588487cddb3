/*
 * A moment's place draft, where id, name and coordinate are nullable but metadata is not.
 */
package com.bratano.android.core.model

data class MomentLocationDraft(
    val placeId: String?,
    val placeName: String?,
    val coordinate: Coordinate?,
    val placeMetadata: PlaceLocationMetadata,
)
