/*
 * Holds one editable moment draft, with two derived properties that choose the cover image and
 * report whether the draft has content.
 */
package com.bratano.android.features.addmemory

import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.PlaceLocationMetadata

data class AddMemoryMomentDraft(
    val id: String,
    val title: String = "",
    val note: String = "",
    val occurredAtInput: String,
    val timezone: String,
    val placeName: String = "",
    val suggestedName: String? = null,
    val coordinate: Coordinate? = null,
    val placeId: String? = null,
    val placeFamilyId: String? = null,
    val placeMetadata: PlaceLocationMetadata = PlaceLocationMetadata(),
    val mediaItemIds: List<String> = emptyList(),
    val selectedAlbumIds: Set<String> = emptySet(),
    val appendMomentIdsByFamily: Map<String, String> = emptyMap(),
    val coverMediaId: String? = null
) {
    /**
     * Uses coverMediaId only while it is still in mediaItemIds, otherwise the first item: with ids
     * [a, b] and cover c, this returns a, and with no media it returns null.
     */
    val coverMediaItemId: String?
        get() = coverMediaId?.takeIf { it in mediaItemIds } ?: mediaItemIds.firstOrNull()

    /**
     * Place, time and album fields are ignored here, so only a non-blank title or note, or at
     * least one media item, counts as content.
     */
    val hasContent: Boolean
        get() = title.isNotBlank() || note.isNotBlank() || mediaItemIds.isNotEmpty()
}
