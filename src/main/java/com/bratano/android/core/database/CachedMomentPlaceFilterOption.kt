/*
 * Holds one place choice, by id and name, with optional city, region and country.
 */
package com.bratano.android.core.database

import kotlinx.serialization.Serializable

@Serializable
data class CachedMomentPlaceFilterOption(
    val id: String,
    val name: String,
    val city: String? = null,
    val region: String? = null,
    val country: String? = null
)
