/*
 * Serializable pairing of a cached target with its request id, keyed request_id.
 */
package com.bratano.android.core.database

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CachedCreateRequest(
    val target: CachedTarget,
    @SerialName("request_id")
    val requestId: String,
)
