/*
 * Immutable value describing an app release by version, notes and minimum version code.
 */
package com.bratano.android.core.model

data class AndroidRelease(
    val versionCode: Long,
    val versionName: String,
    val notes: List<String>,
    val minimumVersionCode: Long,
)
