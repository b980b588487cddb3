/*
 * Serializable payload carrying a list of collection ID strings under the field collectionIds.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class MomentCollectionsRequest(
    val collectionIds: List<String>,
)
