/*
 * Pairs a cached target with a source id, which is serialized under the field name source_id.
 */
package com.bratano.android.core.database

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CachedTargetSource(
    val target: CachedTarget,

    @SerialName("source_id")
    val sourceId: String,
)
