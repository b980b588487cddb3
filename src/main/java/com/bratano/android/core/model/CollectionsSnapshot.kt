/*
 * Groups collections, children, access flags and an optional family id into one value.
 */
package com.bratano.android.core.model

data class CollectionsSnapshot(
    val collections: List<FamilyCollection>,
    val children: List<Child>,
    val canEdit: Boolean,
    val hasFamilyAccess: Boolean,
    val familyId: String?,
) {
    /**
     * Returns the first collection flagged default, else the first collection, and is null only
     * when the list is empty.
     */
    val defaultCollection: FamilyCollection?
        get() = collections.firstOrNull { it.isDefault } ?: collections.firstOrNull()
}
