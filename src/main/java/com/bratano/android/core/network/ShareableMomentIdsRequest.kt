/*
 * Serializable wrapper for a list of moment ID strings; momentIds has no default, so decoding
 * needs it present.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class ShareableMomentIdsRequest(
    val momentIds: List<String>,
)
