/*
 * Serializable set of hash strings for one family, whose id uses the key "family_id".
 */
package com.bratano.android.core.database

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CachedDuplicateHashes(
    @SerialName("family_id") val familyId: String,
    val hashes: Set<String>
)
