/*
 * Values gathered during onboarding: a display name and default timezone.
 */
package com.bratano.android.core.model

data class OnboardingDraft(
    val displayName: String,
    val defaultTimezone: String,
)
