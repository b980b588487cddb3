/*
 * Serializable payload with a display name and a default timezone string; neither field has a
 * default, so both must be given.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OnboardingRequest(
    val displayName: String,
    val defaultTimezone: String,
)
