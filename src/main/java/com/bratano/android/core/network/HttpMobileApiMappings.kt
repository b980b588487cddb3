package com.bratano.android.core.network

import com.bratano.android.core.model.AlbumInviteLink
import com.bratano.android.core.model.AndroidRelease
import com.bratano.android.core.model.CatchUpMoment
import com.bratano.android.core.model.CollectionMember
import com.bratano.android.core.model.CollectionPermission
import com.bratano.android.core.model.CollectionType
import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.CreatedShareLink
import com.bratano.android.core.model.CurrentUser
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.core.model.FamilyPlan
import com.bratano.android.core.model.FamilySummary
import com.bratano.android.core.model.ImportClusterResult
import com.bratano.android.core.model.ImportClusterSource
import com.bratano.android.core.model.ImportMomentGroupCandidate
import com.bratano.android.core.model.ImportPhotoMetadata
import com.bratano.android.core.model.LocationPrecision
import com.bratano.android.core.model.ManagedShareLink
import com.bratano.android.core.model.MeSnapshot
import com.bratano.android.core.model.MomentDetail
import com.bratano.android.core.model.MomentLocationDraft
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.core.model.MomentMergeCandidate
import com.bratano.android.core.model.MomentPin
import com.bratano.android.core.model.MomentSummary
import com.bratano.android.core.model.NearbyPlaceResult
import com.bratano.android.core.model.NewMomentDraft
import com.bratano.android.core.model.PlaceDetail
import com.bratano.android.core.model.PlaceLocationMetadata
import com.bratano.android.core.model.PlaceMomentSummary
import com.bratano.android.core.model.PlaceSearchResult
import com.bratano.android.core.model.PlaceSuggestionSource
import com.bratano.android.core.model.Plan
import com.bratano.android.core.model.PlanSnapshot
import com.bratano.android.core.model.ReversePlaceResult
import com.bratano.android.core.model.ShareLinkKind
import com.bratano.android.core.model.ShareLinkStatus
import com.bratano.android.core.model.SharedLinkSnapshot
import com.bratano.android.core.model.SharedMedia
import com.bratano.android.core.model.SharedMomentDetail
import com.bratano.android.core.model.SharedMomentSummary
import com.bratano.android.core.model.UploadedMediaDraft
import java.time.LocalDate
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

// HttpMobileApiClient's answers turned into the app's model, and the model into request bodies.

internal fun MeResponseDto.toDomain(): MeSnapshot = MeSnapshot(
    user = CurrentUser(id = user.id, email = user.email.orEmpty(), displayName = user.displayName),
    activeFamily = familyContext?.family?.let { FamilySummary(it.id, it.name, it.defaultTimezone) },
    children = familyContext?.children.orEmpty().mapNotNull(CollectionChildDto::toDomainOrNull),
)

internal fun MobileListCollectionsResponse.toDomain(): CollectionsSnapshot = CollectionsSnapshot(
    collections = collections.map(CollectionDto::toDomain),
    children = children.mapNotNull(CollectionChildDto::toDomainOrNull),
    canEdit = canEdit,
    hasFamilyAccess = hasFamilyAccess,
    familyId = familyId,
)

internal fun CollectionDto.toDomain(): FamilyCollection {
    // The wire permission is matched by its constant name. An absent permission counts as OWNER,
    // and a name that CollectionPermission lacks makes valueOf throw.
    val resolvedPermission = permission?.let { CollectionPermission.valueOf(it.name) } ?: CollectionPermission.OWNER
    // An explicit ownership flag from the server wins. When it is absent, ownership is inferred
    // from the permission: a null permission resolves to OWNER and gives true, and any other
    // permission gives false.
    val owned = isOwnedByCurrentUser ?: (resolvedPermission == CollectionPermission.OWNER)
    // canManage and canDelete fall back to ownership, so when the server omits them only owners
    // get both rights. displayName copies name, unseenCount defaults to 0, and absent member or
    // available-child lists become empty. A member's role goes through valueOf and throws on an
    // unknown name.
    return FamilyCollection(
        id = id,
        familyId = familyId,
        name = name,
        displayName = name,
        ownerDisplayName = ownerDisplayName,
        isOwnedByCurrentUser = owned,
        isDefault = isDefault,
        type = CollectionType.valueOf(type.name),
        children = children.mapNotNull(CollectionChildDto::toDomainOrNull),
        availableChildren = availableChildren.orEmpty().mapNotNull(CollectionChildDto::toDomainOrNull),
        permission = resolvedPermission,
        canManage = canManage ?: owned,
        canDelete = canDelete ?: owned,
        members = members.orEmpty().map { CollectionMember(it.id, it.email, CollectionPermission.valueOf(it.role.name), it.status) },
        unseenCount = unseenCount ?: 0,
    )
}

/**
 * The pin takes its latest moment's id, not placeId. The title falls back to placeName when the
 * latest moment has none, precision defaults to EXACT and hasNew to false.
 */
internal fun MapPinDto.toDomain(): MomentPin = MomentPin(
    id = latestMomentId,
    title = latestMomentTitle ?: placeName,
    coordinate = Coordinate(latitude, longitude),
    momentCount = momentCount,
    placeId = placeId,
    placeName = placeName,
    occurredAt = latestOccurredAt.toServerInstant(),
    coverUrl = coverUrl,
    locationPrecision = locationPrecision ?: LocationPrecision.EXACT,
    hasNew = hasNew ?: false,
)

private fun JsonElement.toMomentMedia(json: Json): MomentMedia? =
    runCatching { json.decodeFromJsonElement(MomentMediaDto.serializer(), this).toDomain() }.getOrNull()

/**
 * A missing title, child name or child age becomes an empty string, and a missing place name
 * becomes "No place". mediaCount comes from the server, so it can differ from media.size when
 * undecodable entries were skipped.
 */
internal fun MomentSummaryDto.toDomain(json: Json): MomentSummary = MomentSummary(
    id = id,
    title = title.orEmpty(),
    body = body,
    occurredAt = occurredAt.toServerInstant(),
    timezone = timezone,
    placeId = placeId,
    placeName = placeName ?: "No place",
    city = city,
    region = region,
    country = country,
    childName = childName.orEmpty(),
    childAgeLabel = childAge.orEmpty(),
    coverUrl = coverUrl,
    createdBy = createdBy,
    createdByName = createdByName,
    media = media.orEmpty().mapNotNull { it.toMomentMedia(json) },
    mediaCount = mediaCount,
    isNew = isNew ?: false,
)

internal fun PlaceDetailDto.toDomain(json: Json): PlaceDetail = PlaceDetail(
    id = id,
    name = name,
    coordinate = if (latitude != null && longitude != null) Coordinate(latitude, longitude) else null,
    moments = moments.map { moment ->
        PlaceMomentSummary(
            id = moment.id,
            title = moment.title.orEmpty(),
            occurredAt = moment.occurredAt.toServerInstant(),
            timezone = moment.timezone,
            childName = moment.childName,
            childAgeLabel = moment.childAge,
            coverUrl = moment.coverUrl,
            photoCount = moment.photoCount,
            imageCount = moment.imageCount ?: moment.photoCount,
            media = moment.media.orEmpty().mapNotNull { it.toMomentMedia(json) },
            mediaCount = moment.mediaCount,
        )
    },
    hasStory = hasStory,
    nextCursor = nextCursor,
    momentCount = momentCount,
)

/**
 * The arguments are positional: id, name, a coordinate built from the two doubles, then type.
 */
internal fun NearbyPlaceResultDto.toDomain(): NearbyPlaceResult =
    NearbyPlaceResult(id, name, Coordinate(latitude, longitude), type)

/**
 * kind and status are matched by constant name ignoring case, so "Moment" and "MOMENT" both give
 * ShareLinkKind.MOMENT. An unknown kind falls back to MOMENT and an unknown status to UNAVAILABLE.
 * endedAt is converted only when present and otherwise stays null.
 */
internal fun ManagedShareLinkResponse.toDomain(): ManagedShareLink = ManagedShareLink(
    id = id,
    kind = ShareLinkKind.values().firstOrNull { it.name.equals(kind, ignoreCase = true) } ?: ShareLinkKind.MOMENT,
    title = title,
    momentId = momentId,
    collectionId = collectionId,
    momentCount = momentCount,
    coverUrl = coverUrl,
    status = ShareLinkStatus.values().firstOrNull { it.name.equals(status, ignoreCase = true) } ?: ShareLinkStatus.UNAVAILABLE,
    createdAt = createdAt.toServerInstant(),
    expiresAt = expiresAt.toServerInstant(),
    endedAt = endedAt?.toServerInstant(),
    showExactPlace = showExactPlace,
    openCount = openCount,
    joinCount = joinCount,
    createdByMe = createdByMe,
    createdByName = createdByName,
)

/**
 * The positional order must match the CreatedShareLink constructor, and expiresAt is the only
 * value that gets converted.
 */
internal fun CreatedShareLinkPayload.toDomain(): CreatedShareLink =
    CreatedShareLink(id, url, expiresAt.toServerInstant(), showExactPlace, momentCount)

/**
 * Both timestamps go through toServerInstant, and the counts and the createdByMe flag pass through
 * unchanged.
 */
internal fun AlbumInviteLinkResponse.toDomain(): AlbumInviteLink =
    AlbumInviteLink(id, createdAt.toServerInstant(), expiresAt.toServerInstant(), openCount, joinCount, createdByMe)

/**
 * Passing the identity function as ageLabel keeps whatever that function receives unchanged. The
 * step then reuses the MomentDetail overload below.
 */
internal fun MomentDetailDto.toCatchUpMoment(collectionId: String?): CatchUpMoment =
    toDomain(ageLabel = { it }).toCatchUpMoment(collectionId)

/** A moment's detail as a new catch-up item of [collectionId]. */
internal fun MomentDetail.toCatchUpMoment(collectionId: String?): CatchUpMoment {
    val detail = this
    // The item is always marked new with no pending media. The cover URL and cache key both come
    // from the first photo, so both are null for a moment with no photos. Children are reduced to
    // their names.
    return CatchUpMoment(
        id = detail.id,
        title = detail.title,
        body = detail.body,
        occurredAt = detail.occurredAt,
        timezone = detail.timezone,
        placeId = detail.placeId,
        placeName = detail.placeName,
        children = detail.children.map { it.name },
        createdBy = detail.createdBy,
        createdByName = detail.createdByName,
        collectionId = collectionId,
        photos = detail.photos,
        isMediaPending = false,
        isNew = true,
        coverUrl = detail.photos.firstOrNull()?.displayUrl,
        coverCacheKey = detail.photos.firstOrNull()?.id,
    )
}

/**
 * Maps the same fields in the same order as ImportMatchDto's converter below, and a null title
 * becomes an empty string.
 */
internal fun MomentMergeCandidateDto.toDomain(): MomentMergeCandidate = MomentMergeCandidate(
    id, title.orEmpty(), occurredAt.toServerInstant(), timezone, placeName, photoCount, coverUrl, suggested, samePlace, sameDay,
)

/**
 * An import match becomes the same MomentMergeCandidate type as a merge candidate, so callers can
 * treat both alike.
 */
internal fun ImportMatchDto.toDomain(): MomentMergeCandidate = MomentMergeCandidate(
    id, title.orEmpty(), occurredAt.toServerInstant(), timezone, placeName, photoCount, coverUrl, suggested, samePlace, sameDay,
)

/**
 * takenAt is sent as its toString text. A photo without a coordinate sends both latitude and
 * longitude as null, and index passes through unchanged.
 */
internal fun ImportPhotoMetadata.toInput(): ImportClusterPhotoInput =
    ImportClusterPhotoInput(index, takenAt?.toString(), coordinate?.latitude, coordinate?.longitude)

/**
 * Only the first ten characters of each group's date are parsed, so a timestamp that begins
 * yyyy-MM-dd keeps just its day, and text that is shorter or not ISO makes parse throw. A source
 * of "llm" in any letter case gives LLM, and anything else, including null, gives FALLBACK.
 */
internal fun ImportClusterResponse.toDomain(): ImportClusterResult = ImportClusterResult(
    ArrayList(
        groups.map { group ->
            ImportMomentGroupCandidate(
                photoIndexes = group.photoIndexes,
                title = group.title,
                placeName = group.placeName,
                date = LocalDate.parse(group.date.take(10)),
                coordinate = if (group.latitude != null && group.longitude != null) {
                    // The coordinate is built only when both values are present; a group with just
                    // one of them gets none.
                    Coordinate(group.latitude, group.longitude)
                } else null,
                placeId = group.placeId,
                placeFamilyId = group.placeFamilyId,
                placeMetadata = PlaceLocationMetadata(
                    group.provider, group.providerPlaceId, group.address, group.city, group.region, group.country,
                ),
            )
        },
    ),
    if (source.equals("llm", ignoreCase = true)) ImportClusterSource.LLM else ImportClusterSource.FALLBACK,
)

/**
 * The positional order must match the Plan constructor, ending with the two video limits.
 */
private fun PlanResponseItem.toDomain(): Plan =
    Plan(id, name, rank, monthlyPriceCents, storageQuotaBytes, maxVideoFileBytes, maxVideoDurationSeconds)

/**
 * Pairs the family's current plan and its storage usage with a mutable copy of every plan the
 * server offers.
 */
internal fun PlanResponse.toDomain(): PlanSnapshot = PlanSnapshot(
    FamilyPlan(familyPlan.familyId, familyPlan.plan.toDomain(), familyPlan.storageUsedBytes, familyPlan.pendingDeletionBytes),
    ArrayList(plans.map { it.toDomain() }),
)

/**
 * Copies all four release fields in constructor order without defaults or checks.
 */
internal fun WireRelease.toDomain(): AndroidRelease = AndroidRelease(versionCode, versionName, notes, minimumVersionCode)

internal fun SharedLinkDto.toDomain(): SharedLinkSnapshot = SharedLinkSnapshot(
    kind = kind,
    title = title,
    expiresAt = expiresAt.toServerInstant(),
    sharedByName = sharedByName,
    moments = moments.map(SharedMomentDto::toDomain).map { shared ->
        MomentSummary(
            id = shared.id,
            title = shared.title.orEmpty(),
            body = shared.body,
            occurredAt = shared.occurredAt,
            timezone = shared.timezone,
            placeName = shared.placeLabel ?: "No place",
            coverUrl = shared.coverUrl,
            mediaCount = shared.photoCount,
        )
    },
    openableMomentIds = openableMomentIds.toSet(),
)

internal fun SharedLinkMomentDto.toDomain(): SharedMomentDetail {
    // Null photo entries are dropped. Only a mediaType of exactly "video" counts as video, so
    // "VIDEO" or any other value is treated as not video.
    val media = moment.photos.filterNotNull().map {
        SharedMedia(it.id, it.mediaType == "video", it.displayUrl, it.playbackUrl, it.width, it.height)
    }
    // photoCount is counted from the filtered media list, not taken from the server, and the cover
    // is the first item's displayUrl, or null when there are none.
    return SharedMomentDetail(
        linkKind = kind,
        linkTitle = title,
        expiresAt = expiresAt.toServerInstant(),
        sharedByName = sharedByName,
        moment = SharedMomentSummary(
            id = moment.id,
            title = moment.title,
            body = moment.body,
            occurredAt = moment.occurredAt.toServerInstant(),
            timezone = moment.timezone,
            placeLabel = moment.place?.label,
            photoCount = media.size,
            coverUrl = media.firstOrNull()?.displayUrl,
        ),
        media = media,
    )
}

/**
 * saved defaults to false when absent, and the coordinate needs both latitude and longitude.
 */
internal fun ReversePlaceResponseDto.toDomain(): ReversePlaceResult = ReversePlaceResult(
    name = name,
    coordinate = if (latitude != null && longitude != null) Coordinate(latitude, longitude) else null,
    isSaved = saved ?: false,
    metadata = PlaceLocationMetadata(provider, providerPlaceId, address, city, region, country),
    placeId = placeId,
    placeFamilyId = placeFamilyId,
)

/** One entry of `places/search` results. */
@Serializable
internal data class PlaceSearchResultDto(
    val id: String,
    val name: String,
    val address: String? = null,
    val latitude: Double,
    val longitude: Double,
    val saved: Boolean = false,
    val placeId: String? = null,
    val placeFamilyId: String? = null,
    val source: String? = null,
    val provider: String? = null,
    val providerPlaceId: String? = null,
    val city: String? = null,
    val region: String? = null,
    val country: String? = null,
)

/**
 * A result that fails to decode gives null, so callers can skip it. source is matched by name
 * ignoring case and falls back to PROVIDER when it is absent or unknown. The address fills both
 * the top-level field and the metadata.
 */
internal fun JsonElement.toPlaceSearchResult(json: Json): PlaceSearchResult? =
    runCatching { json.decodeFromJsonElement(PlaceSearchResultDto.serializer(), this) }.getOrNull()?.let {
        PlaceSearchResult(
            id = it.id,
            name = it.name,
            address = it.address,
            coordinate = Coordinate(it.latitude, it.longitude),
            isSaved = it.saved,
            metadata = PlaceLocationMetadata(it.provider, it.providerPlaceId, it.address, it.city, it.region, it.country),
            placeId = it.placeId,
            placeFamilyId = it.placeFamilyId,
            source = PlaceSuggestionSource.values().firstOrNull { source -> source.name.equals(it.source, ignoreCase = true) }
                ?: PlaceSuggestionSource.PROVIDER,
        )
    }

/**
 * mediaType is sent as its enum constant's name in lower case. All other fields are copied as they
 * are.
 */
internal fun UploadedMediaDraft.toMediaInput(): MediaInput = MediaInput(
    id = id,
    storageKeyOriginal = storageKeyOriginal,
    storageKeyThumb = storageKeyThumb,
    storageKeyPlayback = storageKeyPlayback,
    mimeType = mimeType,
    mediaType = mediaType.name.lowercase(),
    width = width,
    height = height,
    fileSizeBytes = fileSizeBytes,
    sha256 = sha256,
)

/**
 * occurredOn is sent as its toString text, and the place metadata is flattened into top-level
 * fields. A null coordinate sends both latitude and longitude as null, and each media draft goes
 * through toMediaInput.
 */
internal fun NewMomentDraft.toRequest(): CreateMomentRequest = CreateMomentRequest(
    title = title,
    body = body,
    occurredOn = occurredOn.toString(),
    timezone = timezone,
    collectionIds = collectionIds,
    placeId = placeId,
    placeName = placeName,
    latitude = coordinate?.latitude,
    longitude = coordinate?.longitude,
    placeProvider = placeMetadata.provider,
    providerPlaceId = placeMetadata.providerPlaceId,
    address = placeMetadata.address,
    city = placeMetadata.city,
    region = placeMetadata.region,
    country = placeMetadata.country,
    media = media.map(UploadedMediaDraft::toMediaInput),
    clientRequestId = clientRequestId,
)

/**
 * Uses the same place flattening as the create request, without a title, body, media or collection
 * ids.
 */
internal fun MomentLocationDraft.toRequest(): UpdateMomentLocationRequest = UpdateMomentLocationRequest(
    placeId = placeId,
    placeName = placeName,
    latitude = coordinate?.latitude,
    longitude = coordinate?.longitude,
    placeProvider = placeMetadata.provider,
    providerPlaceId = placeMetadata.providerPlaceId,
    address = placeMetadata.address,
    city = placeMetadata.city,
    region = placeMetadata.region,
    country = placeMetadata.country,
)
