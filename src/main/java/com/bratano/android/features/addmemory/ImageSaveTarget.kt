package com.bratano.android.features.addmemory

/** Where a draft's media goes in one family: a new moment in [collectionIds], or the moment [appendMomentId]. */
data class ImageSaveTarget(
    val familyId: String,
    val appendMomentId: String?,
    val collectionIds: List<String>,
)
