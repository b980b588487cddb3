/*
 * Declares kotlinx-serialization bodies for mobile API calls: request classes the client encodes
 * and response classes it decodes, several of which wrap the package's other DTOs (CollectionDto,
 * CollectionChildDto, MomentDetailDto, MomentSummaryDto). A property with a default may be missing
 * from a decoded JSON object and then takes that default. A property without one must be present,
 * or decoding fails.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

// Request and response bodies of HttpMobileApiClient that have no other DTO in this package.

@Serializable
data class MobileListCollectionsResponse(
    val collections: List<CollectionDto>,
    val children: List<CollectionChildDto> = emptyList(),
    val canEdit: Boolean = false,
    val hasFamilyAccess: Boolean = false,
    val familyId: String? = null,
)

/**
 * totalCount has no default, so a catch-up page without it fails to decode, while a missing
 * nextCursor becomes null.
 */
@Serializable
data class MobileCatchUpPageResponse(
    val moments: List<MomentDetailDto>,
    val nextCursor: String? = null,
    val totalCount: Int,
)

/**
 * The same cursor paging as the catch-up page, but with summaries and no total count.
 */
@Serializable
data class MobileMomentExplorerPageResponse(
    val moments: List<MomentSummaryDto>,
    val nextCursor: String? = null,
)

@Serializable
data class MobileAddChildRequest(val displayName: String, val birthDate: String)

@Serializable
data class MobileUpdateChildRequest(val childId: String, val displayName: String, val birthDate: String)

@Serializable
data class MobileDeleteChildRequest(val childId: String)

@Serializable
data class PatchChildResponse(val child: CollectionChildDto)

@Serializable
data class MobileCreateCollectionRequest(val name: String, val type: CollectionTypeDto)

@Serializable
data class MobileCreateCollectionResponse(val collection: CollectionDto)

/**
 * Only id is required; name and type default to null, so an update may set either one alone.
 */
@Serializable
data class MobileUpdateCollectionRequest(val id: String, val name: String? = null, val type: CollectionTypeDto? = null)

@Serializable
data class MobileUpdateCollectionResponse(val collection: CollectionDto)

@Serializable
data class MobileDeleteCollectionRequest(val id: String)

@Serializable
data class MobileCreateAlbumInviteLinkRequest(val collectionId: String)

@Serializable
data class MobileAcceptAlbumInviteRequest(val token: String)

@Serializable
data class MobileAcceptAlbumInviteResponse(
    val collectionId: String,
    val familyId: String,
    val role: CollectionPermissionDto,
    val joined: Boolean,
)

@Serializable
data class MobileUpdateDisplayNameRequest(val displayName: String)

@Serializable
data class MobileAccountDeletionResponse(val deletionScheduledAt: String)

@Serializable
data class MobileCopyMomentRequest(val momentId: String, val targetCollectionIds: List<String>)

/**
 * Photo time and coordinates are each optional; index has no default and must always be given.
 */
@Serializable
data class ImportClusterPhotoInput(
    val index: Int,
    val takenAt: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
)

@Serializable
data class ImportClusterPhotosRequest(
    val photos: List<ImportClusterPhotoInput>,
    val clusterSpaceHours720: Boolean,
)

/**
 * action is a plain string; timeWindow and location are optional objects that default to null.
 */
@Serializable
data class MobileUpdateMomentLifecycleRequest(
    val action: String,
    val timeWindow: MobileUpdateMomentLifecycleTimeWindow? = null,
    val location: MobileUpdateMomentLifecycleLocation? = null,
)

@Serializable
data class MobileUpdateMomentLifecycleTimeWindow(val occurredOn: String, val timezone: String)

@Serializable
data class MobileUpdateMomentLifecycleLocation(
    val placeId: String? = null,
    val placeName: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
)
