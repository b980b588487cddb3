package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
internal data class SharedPlaceDto(
    val label: String,
)
