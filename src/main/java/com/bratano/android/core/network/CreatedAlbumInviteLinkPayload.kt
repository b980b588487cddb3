/*
 * Serializable record of a created album invite link, carried inside
 * CreatedAlbumInviteLinkResponse.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class CreatedAlbumInviteLinkPayload(
    val id: String,
    val url: String,
    val expiresAt: String,
)
