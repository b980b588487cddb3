/*
 * Holds a skipped-image count for one family and its collections; the second constructor only
 * reorders the arguments.
 */
package com.bratano.android.features.addmemory

data class AddMemoryDuplicateNotice(
    val familyId: String,
    val collectionIds: List<String>,
    val skippedImages: Int
) {
    constructor(skippedImages: Int, familyId: String, collectionIds: List<String>) :
        this(familyId, collectionIds, skippedImages)
}
