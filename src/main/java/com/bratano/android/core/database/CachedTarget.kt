/*
 * Serializable pair of moment and family ids, encoded under the snake_case keys moment_id and
 * family_id.
 */
package com.bratano.android.core.database

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CachedTarget(
    @SerialName("moment_id")
    val momentId: String,
    @SerialName("family_id")
    val familyId: String,
)
