/*
 * Serializable cached user record; the display_name key maps to displayName and decodes as null
 * when missing.
 */
package com.bratano.android.core.database

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CachedUser(
    val id: String,
    val email: String,
    @SerialName("display_name") val displayName: String? = null
) {
    companion object
}
