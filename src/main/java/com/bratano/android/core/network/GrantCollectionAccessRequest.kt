/*
 * A kotlinx-serializable request body that pairs an email with a role; both fields are required
 * strings.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class GrantCollectionAccessRequest(val email: String, val role: String)
