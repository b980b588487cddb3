/*
 * Serializable member record whose four string fields must all be present when decoding.
 */
package com.bratano.android.core.database

import kotlinx.serialization.Serializable

@Serializable
data class CachedCollectionMember(val id: String, val email: String, val role: String, val status: String)
