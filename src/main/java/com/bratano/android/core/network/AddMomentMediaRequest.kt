/*
 * Serializable request body that carries a list of MediaInput entries under the key media.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class AddMomentMediaRequest(
    val media: List<MediaInput>,
)
