/*
 * Carries only the server id of a newly created moment.
 */
package com.bratano.android.core.model

data class CreatedMoment(
    val id: String,
)
