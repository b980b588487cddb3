package com.bratano.android.core.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sent as create_user; default Json settings omit it while it equals true.
 */
@Serializable
data class EmailOtpRequest(
    val email: String,
    // When true, the backend may create a new account for this email.
    @SerialName("create_user") val createUser: Boolean = true,
)
