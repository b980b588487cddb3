/*
 * Created share link with its URL, expiry, exact-place flag and moment count.
 */
package com.bratano.android.core.model

import java.time.Instant

data class CreatedShareLink(
    val id: String,
    val url: String,
    val expiresAt: Instant,
    val showExactPlace: Boolean,
    val momentCount: Int,
)
