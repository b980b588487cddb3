/*
 * Click action that passes the captured collection's id to the selection callback; both tag values
 * make the same call, so the tag does not change behaviour.
 */
package com.bratano.android.features.map

import com.bratano.android.core.model.FamilyCollection

class MapHomeScreenLambda37(
    private val onSelect: Function1<String, Unit>,
    private val collection: FamilyCollection,
    // Both variants select the collection
    private val classId: Byte
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0.toByte() -> onSelect(collection.id)
            else -> onSelect(collection.id)
        }
    }
}
