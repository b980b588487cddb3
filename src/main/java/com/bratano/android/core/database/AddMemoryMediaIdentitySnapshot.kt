/*
 * Ties one source id to a family id and a media id.
 */
package com.bratano.android.core.database

data class AddMemoryMediaIdentitySnapshot(
    val sourceId: String,
    val familyId: String,
    val mediaId: String,
)
