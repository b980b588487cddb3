package com.bratano.android.core.network

import kotlinx.serialization.Serializable

/**
 * User profile payload returned by the API.
 */
@Serializable
data class UserDto(val id: String, val email: String? = null, val displayName: String? = null)
