/*
 * Pairs a cached target with a moment id, serialized under the key "moment_id".
 */
package com.bratano.android.core.database

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CachedCreatedTarget(
    val target: CachedTarget,
    @SerialName("moment_id") val momentId: String
)
