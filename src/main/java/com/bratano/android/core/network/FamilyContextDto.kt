/*
 * Serializable family plus its children, where a missing children field decodes as an empty list.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class FamilyContextDto(
    val family: FamilyDto,
    val children: List<CollectionChildDto> = emptyList(),
)
