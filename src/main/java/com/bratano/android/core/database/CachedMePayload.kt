/*
 * Serializable cache record for the user, with an optional active family and children; version
 * defaults to 1 and children to an empty list.
 */
package com.bratano.android.core.database

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CachedMePayload(
    val version: Int = 1,
    val user: CachedUser,
    @SerialName("active_family")
    val activeFamily: CachedFamily? = null,
    val children: List<CachedChild> = emptyList(),
)
