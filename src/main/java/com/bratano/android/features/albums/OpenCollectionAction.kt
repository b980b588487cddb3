/*
 * Wraps a collection callback and its collection as a no-argument action. Both variant branches
 * make the same call.
 */
package com.bratano.android.features.albums

import com.bratano.android.core.model.FamilyCollection

class OpenCollectionAction(
    val onOpen: (FamilyCollection) -> Unit,
    val collection: FamilyCollection,
    val variant: Byte,
) : Function0<Unit> {
    override fun invoke() {
        when (variant.toInt()) {
            0 -> onOpen(collection)
            else -> onOpen(collection)
        }
    }
}
