/*
 * Describes one share link by its kind, status, timestamps and open count, with nullable moment,
 * collection, join count and creator name fields.
 */
package com.bratano.android.core.model

import java.time.Instant

data class ManagedShareLink(
    val id: String,
    val kind: ShareLinkKind,
    val title: String?,
    val momentId: String?,
    val collectionId: String?,
    val momentCount: Int?,
    val coverUrl: String?,
    val status: ShareLinkStatus,
    val createdAt: Instant,
    val expiresAt: Instant,
    val endedAt: Instant?,
    val showExactPlace: Boolean,
    val openCount: Int,
    val joinCount: Int?,
    val createdByMe: Boolean,
    val createdByName: String?,
)
