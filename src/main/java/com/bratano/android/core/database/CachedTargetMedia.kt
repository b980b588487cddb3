/*
 * Bundles one cached target with its list of uploaded media for kotlinx serialization.
 */
package com.bratano.android.core.database

import kotlinx.serialization.Serializable

@Serializable
data class CachedTargetMedia(
    val target: CachedTarget,

    val media: List<CachedUploadedMedia>,
)
