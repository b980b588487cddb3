/*
 * A lighter media record for previews: ID, display URL, type and optional size.
 */
package com.bratano.android.core.model

data class MomentPreviewMedia(
    val id: String,
    val displayUrl: String,
    val mediaType: MomentMediaType,
    val width: Int? = null,
    val height: Int? = null,
)
