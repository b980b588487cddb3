/*
 * Serializable record holding a family's id, name and default timezone string.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class FamilyDto(
    val id: String,
    val name: String,
    val defaultTimezone: String,
)
