/*
 * Serializable body with one name field, serialized under the key name.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class RenamePlaceRequest(
    val name: String,
)
