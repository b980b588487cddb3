/*
 * Serializable child record whose display_name and birth_date keys map to camelCase properties,
 * all required.
 */
package com.bratano.android.core.database

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CachedChild(
    val id: String,
    @SerialName("display_name") val displayName: String,
    @SerialName("birth_date") val birthDate: String
)
