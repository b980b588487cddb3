/*
 * Serializable payload carrying a nullable family id and a list of media inputs.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class FinalizeMediaRequest(
    val familyId: String?,
    val media: List<MediaInput>,
)
