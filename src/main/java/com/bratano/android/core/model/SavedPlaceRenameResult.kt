/*
 * Pairs a place id with its name, carrying no coordinate.
 */
package com.bratano.android.core.model

data class SavedPlaceRenameResult(
    val id: String,
    val name: String,
)
