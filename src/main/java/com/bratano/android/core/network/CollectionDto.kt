/*
 * Carries one collection through kotlinx.serialization: its identity, type, children, permissions,
 * members and unseen count.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

/**
 * Decoding requires only id, name, isDefault and type; a missing children list becomes empty, and
 * any other missing field becomes null.
 */
@Serializable
data class CollectionDto(
    val id: String,
    val familyId: String? = null,
    val name: String,
    val ownerDisplayName: String? = null,
    val isOwnedByCurrentUser: Boolean? = null,
    val isDefault: Boolean,
    val type: CollectionTypeDto,
    val children: List<CollectionChildDto> = emptyList(),
    val availableChildren: List<CollectionChildDto>? = null,
    val permission: CollectionPermissionDto? = null,
    val canManage: Boolean? = null,
    val canDelete: Boolean? = null,
    val members: List<CollectionMemberDto>? = null,
    val unseenCount: Int? = null,
)
