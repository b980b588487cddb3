/*
 * Serializable record of one collection, holding two ReadCachedChild lists, its members, and
 * permission and type kept as strings.
 */
package com.bratano.android.core.database

import kotlinx.serialization.Serializable

/**
 * Only familyId, ownerDisplayName and unseenCount have defaults, so only they may be absent when
 * decoding.
 */
@Serializable
data class CachedCollection(
    val id: String,
    val familyId: String? = null,
    val name: String,
    val displayName: String,
    val ownerDisplayName: String? = null,
    val isOwnedByCurrentUser: Boolean,
    val isDefault: Boolean,
    val type: String,
    val children: List<ReadCachedChild>,
    val availableChildren: List<ReadCachedChild>,
    val permission: String,
    val canManage: Boolean,
    val canDelete: Boolean,
    val members: List<CachedCollectionMember>,
    val unseenCount: Int = 0,
)
