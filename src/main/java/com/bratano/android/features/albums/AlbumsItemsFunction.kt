/*
 * Maps a list index to an item key. For variants without a key, it only reads the item at that
 * index. The variant tag selects which id property applies to the list's item type.
 */
package com.bratano.android.features.albums

import com.bratano.android.core.model.PlaceMomentSummary
import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.core.model.SharedMomentSummary
import com.bratano.android.features.history.PhotoHistoryAssetIdProperty
import com.bratano.android.features.sharing.sharedMomentListIdProperty

class AlbumsItemsFunction(
    val items: List<*>,
    val variant: Byte,
) : Function1<Int, Any?> {

    /**
     * The flag is ignored, so this builds the same function as the primary constructor.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(items: List<*>, variant: Byte, flag: Boolean) : this(items, variant)

    // Variants with a key reference return the item's key, the others only touch the item
    override fun invoke(index: Int): Any? = when (variant.toInt()) {
        0 -> FamilyCollectionIdReference.get(items.get(index))
        4 -> PhotoHistoryAssetIdProperty.get(items.get(index))
        // The item is cast first, so a list of another type throws ClassCastException.
        6 -> PlaceMomentSummary::id.get(items.get(index) as PlaceMomentSummary)
        8 -> SavedPlacePin::id.get(items.get(index) as SavedPlacePin)
        11 -> sharedMomentListIdProperty.get(items.get(index) as SharedMomentSummary)
        else -> {
            items.get(index)
            null
        }
    }
}
