/*
 * Wire shape of the current user, with an optional family context.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class MeResponseDto(
    val user: UserDto,
    val familyContext: FamilyContextDto? = null,
)
