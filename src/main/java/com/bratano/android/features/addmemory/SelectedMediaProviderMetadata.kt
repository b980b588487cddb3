package com.bratano.android.features.addmemory

/** What the content provider tells about a picked item; both values may be missing. */
data class SelectedMediaProviderMetadata(
    val displayName: String = "",
    val byteCount: Long? = null,
)
