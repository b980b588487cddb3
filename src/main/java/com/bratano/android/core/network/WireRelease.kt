/*
 * Kotlinx-serializable release record; absent notes decode as an empty list and absent minimum
 * version code as zero.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
internal data class WireRelease(
    val versionCode: Long,
    val versionName: String,
    val notes: List<String> = emptyList(),
    val minimumVersionCode: Long = 0,
)
