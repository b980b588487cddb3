package com.bratano.android.core.network

import kotlinx.serialization.Serializable

/**
 * Request body for verifying an email OTP.
 * `token` is the user-entered OTP.
 */
@Serializable
data class VerifyEmailOtpRequest(val type: String = "email", val email: String, val token: String)
