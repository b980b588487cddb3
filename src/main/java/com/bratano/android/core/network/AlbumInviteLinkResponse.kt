/*
 * Serializable invite link record with an id, timestamps kept as strings, open and join counters,
 * and a createdByMe flag.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class AlbumInviteLinkResponse(
    val id: String,
    val createdAt: String,
    val expiresAt: String,
    val openCount: Int,
    val joinCount: Int,
    val createdByMe: Boolean,
)
