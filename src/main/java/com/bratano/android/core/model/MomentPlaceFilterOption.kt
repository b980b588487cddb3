/*
 * One place choice for filtering moments, with optional city, region and country.
 */
package com.bratano.android.core.model

data class MomentPlaceFilterOption(
    val id: String,
    val name: String,
    val city: String? = null,
    val region: String? = null,
    val country: String? = null,
)
