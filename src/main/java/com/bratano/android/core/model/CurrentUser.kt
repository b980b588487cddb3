/*
 * Immutable user record with an id and email; the display name may be null.
 */
package com.bratano.android.core.model

data class CurrentUser(
    val id: String,
    val email: String,
    val displayName: String?,
)
