package com.bratano.android.features.addmemory

/** One stored object: its bucket and its key in that bucket. */
data class ImageStorageObject(
    val bucket: ImageStorageBucket,
    val key: String,
)
