/*
 * Serializable request body whose only field, targetId, is sent as JSON.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class MergeMomentRequest(
    val targetId: String
)
