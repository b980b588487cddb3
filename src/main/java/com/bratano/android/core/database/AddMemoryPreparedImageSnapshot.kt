/*
 * Describes a prepared image for a source, with its original extension and flags for medium and
 * playback variants.
 */
package com.bratano.android.core.database

data class AddMemoryPreparedImageSnapshot(
    val sourceId: String,
    val mediaId: String,
    val originalExtension: String,
    val hasMedium: Boolean,
    val hasPlayback: Boolean,
)
