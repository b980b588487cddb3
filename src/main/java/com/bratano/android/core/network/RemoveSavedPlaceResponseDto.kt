/*
 * Serializable response holding a removed flag and a result string.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class RemoveSavedPlaceResponseDto(
    val removed: Boolean,
    val result: String,
)
