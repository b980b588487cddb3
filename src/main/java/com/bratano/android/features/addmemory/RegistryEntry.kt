/*
 * Serializable registry record holding an optional url and length, a stored flag and a creation
 * time.
 */
package com.bratano.android.features.addmemory

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RegistryEntry(
    val url: String? = null,
    val length: Long? = null,
    val stored: Boolean = false,
    @SerialName("created_at") val createdAt: Long
) {
    /**
     * Live only when createdAt is not after now and under 82,800,000 has elapsed (23 hours in
     * milliseconds); exactly that much elapsed counts as expired.
     */
    fun isLive(now: Long): Boolean = createdAt <= now && now - createdAt < 23 * 60 * 60 * 1000L
}
