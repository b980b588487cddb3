/*
 * Decodes a JSON object whose "link" key holds a CreatedShareLinkPayload.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class CreatedShareLinkResponse(
    val link: CreatedShareLinkPayload,
)
