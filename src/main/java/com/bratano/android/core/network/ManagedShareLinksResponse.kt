/*
 * Decodes an object whose required links array holds share link records.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class ManagedShareLinksResponse(
    val links: List<ManagedShareLinkResponse>
)
