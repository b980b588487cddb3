/*
 * Serializable family record whose default timezone is read and written under the key
 * "default_timezone".
 */
package com.bratano.android.core.database

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CachedFamily(
    val id: String,
    val name: String,
    @SerialName("default_timezone") val defaultTimezone: String
)
