/*
 * Immutable record of one album invite link, its validity window and open and join counts.
 */
package com.bratano.android.core.model

import java.time.Instant

data class AlbumInviteLink(
    val id: String,
    val createdAt: Instant,
    val expiresAt: Instant,
    val openCount: Int,
    val joinCount: Int,
    val createdByMe: Boolean,
)
