/*
 * Serializable payload carrying a single media asset ID string under the field mediaAssetId.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class MomentCoverRequest(
    val mediaAssetId: String,
)
