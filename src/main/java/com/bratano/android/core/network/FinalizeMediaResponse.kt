/*
 * Serializable wrapper holding a single list of moment media entries.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class FinalizeMediaResponse(
    val media: List<MomentMediaDto>,
)
