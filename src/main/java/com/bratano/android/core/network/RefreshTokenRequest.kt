/*
 * Request body holding a refresh token, serialized under the key refresh_token.
 */
package com.bratano.android.core.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenRequest(
    @SerialName("refresh_token")
    val refreshToken: String,
)
