package com.bratano.android.features.addmemory

/** One moment draft saved into one family. */
data class ImageSaveKey(
    val draftId: String,
    val familyId: String,
)
