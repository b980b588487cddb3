/*
 * Serializable request body carrying photo hashes with an optional family id.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class DuplicatePhotoHashesRequest(
    val familyId: String?,
    val hashes: List<String>,
)
