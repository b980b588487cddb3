/*
 * A kotlinx-serializable response whose three fields all default to null, so JSON that omits any
 * of them still decodes.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class GrantCollectionAccessResponse(
    val granted: Boolean? = null,
    val shared: Boolean? = null,
    val notificationWarning: String? = null,
)
