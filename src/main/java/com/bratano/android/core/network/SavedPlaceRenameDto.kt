/*
 * Serializable id and name pair, used as SavedPlaceRenameResponseDto's nested place.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
internal data class SavedPlaceRenameDto(
    val id: String,
    val name: String,
)
