package com.bratano.android.features.albums

import com.bratano.android.features.history.LocationAwareMediaItemRef
import com.bratano.android.features.places.PlaceDetailItemRef
import com.bratano.android.features.places.SavedPlaceItemRef
import com.bratano.android.features.sharing.SharedMomentItemRef

class AlbumsItemsFunction(
    val items: List<*>,
    val variant: Byte,
) : Function1<Int, Any?> {

    @Suppress("UNUSED_PARAMETER")
    constructor(items: List<*>, variant: Byte, flag: Boolean) : this(items, variant)

    // Variants with a key reference return the item's key, the others only touch the item
    override fun invoke(index: Int): Any? = when (variant.toInt()) {
        0 -> FamilyCollectionIdReference.get(items.get(index))
        4 -> LocationAwareMediaItemRef.get(items.get(index))
        6 -> PlaceDetailItemRef.get(items.get(index))
        8 -> SavedPlaceItemRef.get(items.get(index))
        11 -> SharedMomentItemRef.get(items.get(index))
        else -> {
            items.get(index)
            null
        }
    }
}
