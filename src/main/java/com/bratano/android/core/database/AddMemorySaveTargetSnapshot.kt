/*
 * Pairs a moment id with a family id; matching ids make equal targets.
 */
package com.bratano.android.core.database

internal data class AddMemorySaveTargetSnapshot(
    val momentId: String,
    val familyId: String,
)
