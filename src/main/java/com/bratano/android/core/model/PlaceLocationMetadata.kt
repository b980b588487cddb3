/*
 * Optional provider and address fields, each defaulting to null, so PlaceLocationMetadata() has
 * every field empty.
 */
package com.bratano.android.core.model

data class PlaceLocationMetadata(
    val provider: String? = null,
    val providerPlaceId: String? = null,
    val address: String? = null,
    val city: String? = null,
    val region: String? = null,
    val country: String? = null,
)
