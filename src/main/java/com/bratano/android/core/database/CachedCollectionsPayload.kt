/*
 * Serializable payload of cached collections and children plus permission flags; version defaults
 * to 2, familyId to null.
 */
package com.bratano.android.core.database

import kotlinx.serialization.Serializable

@Serializable
internal data class CachedCollectionsPayload(
    val version: Int = 2,
    val collections: List<CachedCollection>,
    val children: List<ReadCachedChild>,
    val canEdit: Boolean,
    val hasFamilyAccess: Boolean,
    val familyId: String? = null,
)
