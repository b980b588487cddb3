/*
 * Serializable response pairing a non-null family id with a list of existing hashes.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class DuplicatePhotoHashesResponse(
    val familyId: String,
    val existing: List<String>,
)
