/*
 * Serializable wrapper whose single place field carries an id and name.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
internal data class SavedPlaceRenameResponseDto(
    val place: SavedPlaceRenameDto,
)
