/*
 * Serializable key tying a media source to its family and its server media id.
 */
package com.bratano.android.core.database

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All three fields use snake_case JSON names.
 */
@Serializable
data class CachedMediaIdentity(
    @SerialName("source_id")
    val sourceId: String,
    @SerialName("family_id")
    val familyId: String,
    @SerialName("media_id")
    val mediaId: String,
)
