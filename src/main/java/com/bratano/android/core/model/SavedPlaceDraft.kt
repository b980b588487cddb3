/*
 * Pairs a name with a coordinate; it carries no id.
 */
package com.bratano.android.core.model

data class SavedPlaceDraft(
    val name: String,
    val coordinate: Coordinate,
)
