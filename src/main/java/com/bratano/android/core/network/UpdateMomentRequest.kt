/*
 * Carries a moment's title, body, date and timezone as a serializable request body.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

/**
 * Title and body may be null, but occurredOn and timezone must always be given.
 */
@Serializable
data class UpdateMomentRequest(
    val title: String?,
    val body: String?,
    val occurredOn: String,
    val timezone: String
)
