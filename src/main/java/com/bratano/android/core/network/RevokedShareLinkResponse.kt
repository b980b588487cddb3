/*
 * Decodes a response carrying one required linkId string.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class RevokedShareLinkResponse(
    val linkId: String,
) {
    companion object
}
