/*
 * Holds the required label of a shared moment's place.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class SharedPlaceDto(
    val label: String,
)
