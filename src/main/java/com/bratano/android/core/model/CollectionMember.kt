/*
 * Immutable record of one collection member with email, permission role and status string.
 */
package com.bratano.android.core.model

data class CollectionMember(
    val id: String,
    val email: String,
    val role: CollectionPermission,
    val status: String,
)
