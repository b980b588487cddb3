/*
 * Serializable record tying a collection id to an optional family id, using snake_case keys.
 */
package com.bratano.android.core.database

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CachedCollectionOwner(
    @SerialName("collection_id")
    val collectionId: String,
    @SerialName("family_id")
    val familyId: String? = null,
)
