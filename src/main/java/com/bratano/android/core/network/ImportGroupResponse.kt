/*
 * Holds one imported photo group decoded with kotlinx.serialization, linking a list of photo
 * indexes to a title, a date and optional place details.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be missing from the input and decode as null; photoIndexes, title and
 * date have no default, so decoding fails if any of them is missing.
 */
@Serializable
data class ImportGroupResponse(
  val photoIndexes: List<Int>,
  val title: String,
  val placeName: String? = null,
  val date: String,
  val latitude: Double? = null,
  val longitude: Double? = null,
  val placeId: String? = null,
  val placeFamilyId: String? = null,
  val provider: String? = null,
  val providerPlaceId: String? = null,
  val address: String? = null,
  val city: String? = null,
  val region: String? = null,
  val country: String? = null,
)
