/*
 * Serializable wrapper that decodes a links array into a list of AlbumInviteLinkResponse entries.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class AlbumInviteLinksResponse(
    val links: List<AlbumInviteLinkResponse>,
)
