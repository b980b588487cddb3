/*
 * Wraps the list of map pins; a missing pins field decodes as empty.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class MapPinsResponseDto(val pins: List<MapPinDto> = emptyList())
