/*
 * Carries an import's grouped results together with its source string.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class ImportClusterResponse(
    val groups: List<ImportGroupResponse>,
    val source: String
)
