/*
 * Result of creating an album invite link: its id, URL and expiry.
 */
package com.bratano.android.core.model

import java.time.Instant

data class CreatedAlbumInviteLink(
    val id: String,
    val url: String,
    val expiresAt: Instant,
)
