package com.bratano.android.core.network

import kotlinx.serialization.Serializable

/** A person given access to a collection (model: CollectionMember). */
@Serializable
data class CollectionMemberDto(
    val id: String,
    val email: String,
    val role: CollectionPermissionDto,
    val status: String,
)
