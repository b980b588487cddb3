/*
 * Payload for creating a moment, serializable with kotlinx.serialization. Only occurredOn,
 * timezone and media must be given. Title, body, the collection list, clientRequestId and every
 * place and location field may be null.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class CreateMomentRequest(
    val title: String?,
    val body: String?,
    val occurredOn: String,
    val timezone: String,
    val collectionIds: List<String>?,
    val placeId: String?,
    val placeName: String?,
    val latitude: Double?,
    val longitude: Double?,
    val placeProvider: String?,
    val providerPlaceId: String?,
    val address: String?,
    val city: String?,
    val region: String?,
    val country: String?,
    val media: List<MediaInput>,
    val clientRequestId: String? = null
)
