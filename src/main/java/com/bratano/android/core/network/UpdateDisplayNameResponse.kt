/*
 * Holds a single display name string, encoded or decoded with kotlinx.serialization.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class UpdateDisplayNameResponse(
    val displayName: String,
)
