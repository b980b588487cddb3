package com.bratano.android.core.network

import kotlinx.serialization.Serializable

/** A signed-in Supabase session as stored on the device. */
@Serializable
data class AuthSession(
    val accessToken: String,
    val refreshToken: String,
    val expiresAtEpochSeconds: Long,
    val userId: String,
    val email: String? = null,
)
