/*
 * Wraps the required list of merge candidates as a serializable response body.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class MomentMergeCandidatesResponseDto(
    val candidates: List<MomentMergeCandidateDto>,
)
