/*
 * Serializable child record with id, name and age, all strings.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class MomentChildAgeDto(
    val id: String,
    val name: String,
    val age: String
)
