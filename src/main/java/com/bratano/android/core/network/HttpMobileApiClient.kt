/*
 * Turns each mobile API operation into one HTTP exchange and maps the JSON answer into domain
 * models. Most public methods build a path whose query values are already encoded, hand it to a
 * verb helper, and call getOrThrow so that a failed Result surfaces as an exception. The helpers
 * are listResource for GET, createResource for POST, updateResource for PATCH, and mutateResource
 * or deleteResource for calls with a given method. Every helper funnels into authenticatedRequest.
 * It rebuilds the URL from the path, fetches a token, retries a 401 once with a forced refresh,
 * and turns non-2xx answers into MobileApiException.Api. executeAuthorizedCall then adds the
 * headers, runs the blocking call on the IO dispatcher and returns status, body text and request
 * id.
 */
package com.bratano.android.core.network

import com.bratano.android.core.model.AcceptedAlbumInvite
import com.bratano.android.core.model.AlbumInviteLink
import com.bratano.android.core.model.AndroidRelease
import com.bratano.android.core.model.CatchUpPage
import com.bratano.android.core.model.CollectionPermission
import com.bratano.android.core.model.CollectionType
import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.CreatedAlbumInviteLink
import com.bratano.android.core.model.CreatedMoment
import com.bratano.android.core.model.CreatedShareLink
import com.bratano.android.core.model.ImportClusterResult
import com.bratano.android.core.model.ImportPhotoMetadata
import com.bratano.android.core.model.ManagedShareLink
import com.bratano.android.core.model.MapSnapshot
import com.bratano.android.core.model.MeSnapshot
import com.bratano.android.core.model.MomentDetail
import com.bratano.android.core.model.MomentExplorerFilters
import com.bratano.android.core.model.MomentExplorerPage
import com.bratano.android.core.model.MomentLocationDraft
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.core.model.MomentMediaType
import com.bratano.android.core.model.MomentMergeCandidate
import com.bratano.android.core.model.MomentUpdateDraft
import com.bratano.android.core.model.NearbyPlaceResult
import com.bratano.android.core.model.NewChildDraft
import com.bratano.android.core.model.NewMomentDraft
import com.bratano.android.core.model.OnboardingDraft
import com.bratano.android.core.model.PlaceDetail
import com.bratano.android.core.model.PlaceSearchResult
import com.bratano.android.core.model.PlanSnapshot
import com.bratano.android.core.model.ReversePlaceResult
import com.bratano.android.core.model.SavedPlaceDraft
import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.core.model.SavedPlaceRenameResult
import com.bratano.android.core.model.ShareLinkKind
import com.bratano.android.core.model.SharedLinkSnapshot
import com.bratano.android.core.model.SharedMomentDetail
import com.bratano.android.core.model.TurnOffAllShareLinksResult
import com.bratano.android.core.model.UploadedMediaDraft
import java.net.HttpURLConnection
import java.net.URLEncoder
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The mobile API over HTTP. Every call carries the session's access token from [accessTokenProvider]
 * (the session manager's `validAccessToken(forceRefresh)`); a 401 asks it for a refreshed token and
 * is retried once.
 */
internal class HttpMobileApiClient(
  private val httpClient: OkHttpClient,
  private val runtimeConfig: RuntimeConfig,
  private val json: Json,
  private val accessTokenProvider: suspend (forceRefresh: Boolean) -> String?
) : BrataNoApi {

  override suspend fun fetchMe(): MeSnapshot {
    return authenticatedRequest(
      path = "/api/mobile/v1/me",
      body = null,
      retryOnUnauthorized = true
    ).mapCatching { rawResponse ->
      rawResponse.decodeOrThrow(MeResponseDto.serializer())
    }.getOrThrow().toDomain()
  }

  override suspend fun fetchMapSnapshot(
    collectionId: String?
  ): MapSnapshot {
    // The snapshot pins are requested first. When collectionId is null, the queryParameter helper
    // adds nothing and the path ends at "/snapshot".
    val pins = authenticatedRequest(
      path = "/api/mobile/v1/map/snapshot${collectionId.queryParameter("?collectionId")}",
      method = "GET",
      body = null,
      retryOnUnauthorized = true
    ).mapCatching { rawResponse ->
      rawResponse.decodeOrThrow(
        MapPinsResponseDto.serializer()
      )
    }.getOrThrow()
    // Builds the map from three sequential round trips: the pins above, then fetchMe, then
    // fetchSavedPlaces. If any of them throws, no snapshot is returned. When there is no active
    // family, the family name falls back to an empty string.
    return MapSnapshot(
      familyName = fetchMe().activeFamily?.name.orEmpty(),
      momentPins = pins.pins.map(MapPinDto::toDomain),
      savedPlaces = fetchSavedPlaces()
    )
  }

  override suspend fun fetchPlaceDetail(
    placeId: String,
    collectionId: String?,
    cursor: String?,
    limit: Int?,
    includeMedia: Boolean
  ): PlaceDetail {
    // The query is assembled before any network work. A blank or whitespace-only placeId throws a
    // 400 INVALID_QUERY Api exception here, so no request is sent.
    val query =
      when {
        // Only the emptiness check uses the trimmed id. The untrimmed placeId is what gets
        // encoded, so an id of " x" is sent as "%20x".
        placeId.trim().isNotEmpty() ->
          "context_id=${placeId.encodeQueryValue()}"
        else -> throw MobileApiException.Api(
            statusCode = HttpURLConnection.HTTP_BAD_REQUEST,
            code = MobileApiErrorCode.INVALID_QUERY,
            userMessage = "The place request is incomplete."
          )
      }.let { base ->
        listOf(
          "window=${encodePlaceDetailWindow()}",
          Protocol.QUERY_INCLUDE_CONTINUITY,
          "${Protocol.QUERY_LIMIT}=${limit ?: 12}"
        ).fold(base) { currentQuery, extraQuery ->
          "$currentQuery&$extraQuery"
        }
      }

    // For placeId "abc", limit null, a null collection and a null cursor, the path becomes
    // "place-detail?context_id=abc&window=all&<continuity>&<limit
    // name>=12&placeDetailSchemaVersion=2&includeMedia=…&localTime=…". The body is decoded with
    // json.decodeFromString, not with decodeOrThrow, so it is read as a bare
    // PlaceDetailResponseDto and not through MobileApiEnvelopeDecoder.
    return authenticatedRequest(
      path = "/api/mobile/v1/place-detail?$query&placeDetailSchemaVersion=2&includeMedia=${includeMedia}&localTime=${encodePlaceDetailLocalTime()}" +
        "${collectionId.queryParameter("&collection_id")}${cursor.queryParameter("&cursor")}",
      method = "GET",
      body = null,
      retryOnUnauthorized = true
    ).mapCatching { rawResponse ->
      json.decodeFromString(
        PlaceDetailResponseDto.serializer(),
        rawResponse.body
      )
    }.getOrThrow().place.toDomain(json)
  }

  /**
   * Returns the raw response text without decoding it, so the caller is left to parse the JSON. A
   * non-2xx answer still fails in authenticatedRequest before the body is returned.
   */
  override suspend fun fetchPlaceStoryJson(
    placeId: String,
    collectionId: String?
  ): String {
    return authenticatedRequest(
      path = "/api/mobile/v1/place-story?context_id=${placeId.encodeQueryValue()}&style=short_title${collectionId.queryParameter("&collection_id")}",
      method = "GET",
      body = null,
      retryOnUnauthorized = true
    ).map(RawResponse::body).getOrThrow()
  }

  /**
   * The result count is fixed at 6 in the path. The coordinates go in as the plain toString of
   * each Double and are not URL-encoded.
   */
  override suspend fun fetchNearbyPlaces(
    coordinate: Coordinate,
    radiusMeters: Double
  ): List<NearbyPlaceResult> {
    // The server takes kilometres, so 250.0 metres becomes radius_km=0.25.
    val radiusKm = radiusMeters / 1000.0
    return authenticatedRequest(
      path = "/api/mobile/v1/nearby-places?radius_km=${radiusKm}&limit=6&latitude=${coordinate.latitude}&longitude=${coordinate.longitude}",
      method = "GET",
      body = null,
      retryOnUnauthorized = true
    ).mapCatching { rawResponse ->
      rawResponse.decodeOrThrow(
        NearbyPlacesResponseDto.serializer()
      )
    }.getOrThrow().results.map(NearbyPlaceResultDto::toDomain)
  }

  /**
   * listResource infers the response serializer from the type argument, so the generic type alone
   * decides how the body is decoded.
   */
  override suspend fun fetchCollections(): CollectionsSnapshot =
    listResource<MobileListCollectionsResponse>(
      path = "/api/mobile/v1/album"
    ).getOrThrow().toDomain()

  override suspend fun fetchManagedShareLinks(): List<ManagedShareLink> =
    listResource<ManagedShareLinksResponse>(
      path = "/api/mobile/v1/shared-links"
    ).getOrThrow().links.map(ManagedShareLinkResponse::toDomain)

  /**
   * The cursor is an integer offset carried as a string. It is parsed with toIntOrNull, so a null
   * cursor or one that is not a number restarts at offset 0, while "24" resumes at offset 24.
   */
  override suspend fun fetchCatchUpPage(
    collectionId: String?,
    cursor: String?,
    limit: Int
  ): CatchUpPage {
    val offset = cursor?.toIntOrNull() ?: 0
    // The requested collectionId is passed into each toCatchUpMoment mapping. The server's
    // nextCursor and totalCount are copied into the page unchanged.
    return listResource<MobileCatchUpPageResponse>(
      path = "/api/mobile/v1/catchup/page?limit=${limit}&offset=${offset}${collectionId.queryParameter("&collectionId")}"
    ).getOrThrow().let { page ->
      CatchUpPage(page.moments.map { it.toCatchUpMoment(collectionId) }, page.nextCursor, page.totalCount)
    }
  }

  /**
   * The sort is always "newest" and the page size is sent as the limit without change. When
   * revalidate is true, the path also carries momentBootstrapSchemaV2=true.
   */
  override suspend fun fetchMomentExplorerPage(
    collectionId: String?,
    filters: MomentExplorerFilters,
    cursor: String?,
    pageSize: Int,
    revalidate: Boolean
  ): MomentExplorerPage {
    val sortKey = "newest"
    val limit = pageSize
    // The parts of the query are joined in this order: sort, limit, optional schema flag,
    // collectionId, cursor, then the filters from toQuery. The third constructor argument of
    // MomentExplorerPage is always null here.
    return listResource<MobileMomentExplorerPageResponse>(
      path = "/api/mobile/v1/moment/explorer?sort=${sortKey}&limit=${limit}${if (revalidate) "&momentBootstrapSchemaV2=true" else ""}" +
        "${collectionId.queryParameter("&collectionId")}${cursor.queryParameter("&cursor")}${filters.toQuery()}"
    ).getOrThrow().let { page ->
      MomentExplorerPage(page.moments.map { it.toDomain(json) }, page.nextCursor, null)
    }
  }

  /**
   * The moment id goes in as a path segment encoded with encodeQueryValue. ageLabel = { it } hands
   * each age label back unchanged.
   */
  override suspend fun fetchMomentDetail(
    momentId: String
  ): MomentDetail {
    return authenticatedRequest(
      path = "/api/mobile/v1/moment/detail/${momentId.encodeQueryValue()}",
      method = "GET",
      body = null,
      retryOnUnauthorized = true
    ).mapCatching { rawResponse ->
      rawResponse.decodeOrThrow(MomentDetailResponseDto.serializer())
    }.getOrThrow().moment.toDomain(ageLabel = { it })
  }

  /**
   * The search text is trimmed. If it is then empty, or if it was null, no "?q=" is added, so "  "
   * and null give the same request.
   */
  override suspend fun fetchMomentMergeCandidates(
    momentId: String,
    query: String?
  ): List<MomentMergeCandidate> =
    listResource<MomentMergeCandidatesResponseDto>(
      path = "/api/mobile/v1/moments/${momentId.encodeQueryValue()}/merge-candidates${query?.trim()?.takeIf { it.isNotEmpty() }.queryParameter("?q")}"
    ).getOrThrow().candidates.map(MomentMergeCandidateDto::toDomain)

  override suspend fun fetchAlbumInviteLinks(
    collectionId: String
  ): List<AlbumInviteLink> =
    listResource<AlbumInviteLinksResponse>(
      path = "/api/mobile/v1/invitation/list?collectionId=${collectionId.encodeQueryValue()}"
    ).getOrThrow().links.map(AlbumInviteLinkResponse::toDomain)

  /**
   * The onboarding response is decoded only so that a failure can be detected, and its content is
   * discarded. A second request through fetchMe then supplies the returned snapshot, so a success
   * costs two round trips.
   */
  override suspend fun completeOnboarding(
    draft: OnboardingDraft
  ): MeSnapshot {
    createResource(
      path = "/api/mobile/v1/onboarding/complete",
      body = OnboardingRequest(draft.displayName, draft.defaultTimezone),
      requestSerializer = OnboardingRequest.serializer(),
      responseSerializer = OnboardingResponse.serializer()
    ).getOrThrow()
    return fetchMe()
  }

  /**
   * The birth date goes out as LocalDate.toString, which is ISO yyyy-MM-dd. Only the id of the new
   * child is returned.
   */
  override suspend fun addChild(
    draft: NewChildDraft
  ): String =
    createResource(
      path = "/api/mobile/v1/child",
      body = MobileAddChildRequest(draft.displayName, draft.birthDate.toString()),
      requestSerializer = MobileAddChildRequest.serializer(),
      responseSerializer = PatchChildResponse.serializer()
    ).getOrThrow().child.id

  /**
   * The domain type is mapped to the wire enum by constant name. valueOf throws
   * IllegalArgumentException if CollectionTypeDto has no constant with the same name, so the two
   * enums must stay in step.
   */
  override suspend fun createCollection(
    name: String,
    type: CollectionType
  ): String =
    createResource(
      path = "/api/mobile/v1/album",
      body = MobileCreateCollectionRequest(name, CollectionTypeDto.valueOf(type.name)),
      requestSerializer = MobileCreateCollectionRequest.serializer(),
      responseSerializer = MobileCreateCollectionResponse.serializer()
    ).getOrThrow().collection.id

  /**
   * The expiry string from the server is converted with toServerInstant. The link id and url are
   * copied as they are.
   */
  override suspend fun createAlbumInviteLink(
    collectionId: String
  ): CreatedAlbumInviteLink =
    createResource(
      path = "/api/mobile/v1/invitation/share-links",
      body = MobileCreateAlbumInviteLinkRequest(collectionId),
      requestSerializer = MobileCreateAlbumInviteLinkRequest.serializer(),
      responseSerializer = CreatedAlbumInviteLinkResponse.serializer()
    ).getOrThrow().link.let { CreatedAlbumInviteLink(it.id, it.url, it.expiresAt.toServerInstant()) }

  override suspend fun acceptAlbumInvite(
    token: String
  ): AcceptedAlbumInvite =
    createResource(
      path = "/api/mobile/v1/invitation/accept",
      body = MobileAcceptAlbumInviteRequest(token),
      requestSerializer = MobileAcceptAlbumInviteRequest.serializer(),
      responseSerializer = MobileAcceptAlbumInviteResponse.serializer()
    ).getOrThrow().let {
      // The role is mapped by enum constant name, so CollectionPermission must contain every role
      // name the wire type can carry, or valueOf throws.
      AcceptedAlbumInvite(it.collectionId, it.familyId, CollectionPermission.valueOf(it.role.name), it.joined)
    }

  /**
   * The moment id is in the path, and the body carries the constant 1 together with the exactPlace
   * flag.
   */
  override suspend fun createMomentShareLink(
    momentId: String,
    exactPlace: Boolean
  ): CreatedShareLink =
    createResource(
      path = "/api/mobile/v1/shared-links/moment/${momentId.encodeQueryValue()}",
      body = CreateMomentShareLinkRequest(1, exactPlace),
      requestSerializer = CreateMomentShareLinkRequest.Companion.serializer(),
      responseSerializer = CreatedShareLinkResponse.serializer()
    ).getOrThrow().link.toDomain()

  /**
   * The kind travels as the lowercased enum name, so a constant named GROUP is sent as "group".
   */
  override suspend fun createMomentGroupShareLink(
    momentIds: List<String>,
    title: String,
    kind: ShareLinkKind
  ): CreatedShareLink =
    createResource(
      path = "/api/mobile/v1/shared-links/group",
      body = CreateGroupShareLinkRequest(
        title = title,
        kind = kind.name.lowercase(),
        momentIds = momentIds
      ),
      requestSerializer = CreateGroupShareLinkRequest.serializer(),
      responseSerializer = CreatedShareLinkResponse.serializer()
    ).getOrThrow().link.toDomain()

  @Throws(MobileApiException.Contract::class)
  override suspend fun createMoment(
    draft: NewMomentDraft
  ): CreatedMoment =
    createResource(
      path = "/api/moment",
      body = draft.toRequest(),
      requestSerializer = CreateMomentRequest.serializer(),
      responseSerializer = CreateMomentResponse.serializer()
    ).getOrThrow().let { CreatedMoment(it.momentId) }

  /**
   * The copy endpoint answers with a moment detail, so no extra fetch is needed.
   */
  override suspend fun copyMoment(
    momentId: String,
    targetCollectionIds: List<String>
  ): MomentDetail =
    createResource(
      path = "/api/mobile/v1/moment/copy",
      body = MobileCopyMomentRequest(momentId, targetCollectionIds),
      requestSerializer = MobileCopyMomentRequest.serializer(),
      responseSerializer = MomentDetailResponseDto.serializer()
    ).getOrThrow().moment.toDomain(ageLabel = { it })

  /**
   * The media endpoint's response is decoded only to detect a failure. The returned MomentDetail
   * comes from a second GET through fetchMomentDetail, so it reflects the server state after the
   * upload.
   */
  override suspend fun addMomentMedia(
    momentId: String,
    uploads: List<UploadedMediaDraft>
  ): MomentDetail {
    createResource(
      path = "/api/moment/${momentId.encodeQueryValue()}/media",
      body = AddMomentMediaRequest(uploads.map(UploadedMediaDraft::toMediaInput)),
      requestSerializer = AddMomentMediaRequest.serializer(),
      responseSerializer = CreateMomentResponse.serializer()
    ).getOrThrow()
    return fetchMomentDetail(momentId)
  }

  /**
   * Photo metadata is mapped with toInput. The sourceKey only decides the boolean flag in the
   * request.
   */
  override suspend fun clusterImportPhotos(
    photos: List<ImportPhotoMetadata>,
    preferredNames: List<String>,
    sourceKey: String
  ): ImportClusterResult {
    // Only the exact string "holiday" sets clusterSpaceHours720 to true. Any other sourceKey,
    // including "Holiday", sends false.
    val mode = sourceKey
    return authenticatedRequest(
      path = "/api/moment/cluster",
      method = "POST",
      body = json.encodeToString(
        ImportClusterPhotosRequest.serializer(),
        ImportClusterPhotosRequest(
          photos = photos.map(ImportPhotoMetadata::toInput),
          clusterSpaceHours720 = mode == "holiday"
        )
      ),
      retryOnUnauthorized = true
    ).mapCatching { rawResponse ->
      rawResponse.decodeOrThrow(
        ImportClusterResponse.serializer()
      )
    }.getOrThrow().toDomain()
  }

  /**
   * Unlike the overrides, this returns the Result without unwrapping it. The caller must check it
   * or call getOrThrow, and it receives the raw DTO, not a domain model.
   */
  suspend fun updateMomentLifecycle(
    momentId: String,
    action: String,
    timeWindow: MobileUpdateMomentLifecycleTimeWindow?,
    location: MobileUpdateMomentLifecycleLocation?
  ): Result<MomentDetailResponseDto> =
    updateResource(
      path = "/api/mobile/v1/moments/${momentId.encodeQueryValue()}/lifecycle",
      body = MobileUpdateMomentLifecycleRequest(
        action = action,
        timeWindow = timeWindow,
        location = location
      ),
      requestSerializer = MobileUpdateMomentLifecycleRequest.serializer(),
      responseSerializer = MomentDetailResponseDto.serializer()
    )

  /**
   * The child id is sent in the PATCH body rather than the path, so one endpoint serves every
   * child.
   */
  override suspend fun updateChild(
    childId: String,
    draft: NewChildDraft
  ) {
    updateResource(
      path = "/api/mobile/v1/child",
      body = MobileUpdateChildRequest(childId, draft.displayName, draft.birthDate.toString()),
      requestSerializer = MobileUpdateChildRequest.serializer(),
      responseSerializer = PatchChildResponse.serializer()
    ).getOrThrow()
  }

  /**
   * Shared by rename and type change. Each caller fills only the field it changes, and the request
   * class's defaults apply to the others.
   */
  private suspend fun updateCollection(
    body: MobileUpdateCollectionRequest
  ): Result<MobileUpdateCollectionResponse> =
    updateResource(
      path = "/api/mobile/v1/album",
      body = body,
      requestSerializer = MobileUpdateCollectionRequest.serializer(),
      responseSerializer = MobileUpdateCollectionResponse.serializer()
    )

  override suspend fun renameCollection(collectionId: String, name: String) {
    updateCollection(MobileUpdateCollectionRequest(id = collectionId, name = name)).getOrThrow()
  }

  override suspend fun setCollectionType(collectionId: String, type: CollectionType) {
    updateCollection(MobileUpdateCollectionRequest(id = collectionId, type = CollectionTypeDto.valueOf(type.name))).getOrThrow()
  }

  /**
   * The DELETE carries a JSON body with the child id. Through deleteResource, the response body is
   * not decoded: a 2xx status is enough.
   */
  override suspend fun deleteChild(
    childId: String
  ) {
    deleteResource(
      path = "/api/mobile/v1/child",
      body = MobileDeleteChildRequest(childId = childId),
      requestSerializer = MobileDeleteChildRequest.serializer()
    ).getOrThrow()
  }

  override suspend fun deleteCollection(
    collectionId: String
  ) {
    deleteResource(
      path = "/api/mobile/v1/album",
      body = MobileDeleteCollectionRequest(id = collectionId),
      requestSerializer = MobileDeleteCollectionRequest.serializer()
    ).getOrThrow()
  }

  /**
   * The moment id goes in the "uuid" query parameter with no body. Any 2xx answer is mapped to
   * Unit without reading the body.
   */
  override suspend fun deleteMoment(
    momentId: String
  ) {
    return authenticatedRequest(
      path = "/api/mobile/v1/moment?uuid=${momentId.encodeQueryValue()}",
      method = "DELETE",
      body = null,
      retryOnUnauthorized = true
    ).map {}.getOrThrow()
  }

  // Calls below go over the endpoints that their request and response classes imply.

  override suspend fun updateDisplayName(name: String): String =
    updateResource(
      path = "/api/mobile/v1/me",
      body = MobileUpdateDisplayNameRequest(name),
      requestSerializer = MobileUpdateDisplayNameRequest.serializer(),
      responseSerializer = UpdateDisplayNameResponse.serializer()
    ).getOrThrow().displayName

  /**
   * POST with no body. The scheduled deletion time from the response is converted with
   * toServerInstant.
   */
  override suspend fun requestAccountDeletion(): Instant =
    mutateResource(
      path = "/api/mobile/v1/account/deletion",
      method = "POST",
      responseSerializer = MobileAccountDeletionResponse.serializer()
    ).getOrThrow().deletionScheduledAt.toServerInstant()

  /**
   * Membership is set, not toggled: the target state isMember goes in the body of a PATCH to the
   * collection/child path.
   */
  override suspend fun setChildCollectionMembership(collectionId: String, childId: String, isMember: Boolean) {
    updateResource(
      path = "/api/mobile/v1/album/${collectionId.encodeQueryValue()}/children/${childId.encodeQueryValue()}",
      body = CollectionMembershipRequest(isMember),
      requestSerializer = CollectionMembershipRequest.Companion.serializer(),
      responseSerializer = CollectionMembershipResponse.Companion.serializer()
    ).getOrThrow()
  }

  /**
   * The permission travels as the lowercased enum name. Only the optional notification warning is
   * returned, so a null result still means the grant succeeded.
   */
  override suspend fun grantCollectionAccess(
    collectionId: String,
    email: String,
    permission: CollectionPermission
  ): String? =
    createResource(
      path = "/api/mobile/v1/album/${collectionId.encodeQueryValue()}/members",
      body = GrantCollectionAccessRequest(email, permission.name.lowercase()),
      requestSerializer = GrantCollectionAccessRequest.serializer(),
      responseSerializer = GrantCollectionAccessResponse.serializer()
    ).getOrThrow().notificationWarning

  /**
   * Decoded as a generic JsonObject, which accepts any object-shaped success payload from the
   * envelope decoder.
   */
  override suspend fun removeCollectionMember(collectionId: String, memberId: String) {
    mutateResource(
      path = "/api/mobile/v1/album/${collectionId.encodeQueryValue()}/members/${memberId.encodeQueryValue()}",
      method = "DELETE",
      responseSerializer = JsonObject.serializer()
    ).getOrThrow()
  }

  /**
   * Returns the count from the response's cleared field.
   */
  override suspend fun markCollectionSeen(collectionId: String): Int =
    mutateResource(
      path = "/api/mobile/v1/album/${collectionId.encodeQueryValue()}/seen",
      method = "POST",
      responseSerializer = CollectionSeenResponse.Companion.serializer()
    ).getOrThrow().cleared

  override suspend fun markMomentSeen(momentId: String) {
    mutateResource(
      path = "/api/mobile/v1/moments/${momentId.encodeQueryValue()}/seen",
      method = "POST",
      responseSerializer = JsonObject.serializer()
    ).getOrThrow()
  }

  /**
   * Sends the family id, which may be null, and the hashes in one POST. The returned list is
   * turned into a Set, so duplicates in the response collapse.
   */
  override suspend fun findDuplicatePhotoHashes(hashes: List<String>, familyId: String?): Set<String> =
    createResource(
      path = "/api/moment/media/duplicates",
      body = DuplicatePhotoHashesRequest(familyId, hashes),
      requestSerializer = DuplicatePhotoHashesRequest.serializer(),
      responseSerializer = DuplicatePhotoHashesResponse.serializer()
    ).getOrThrow().existing.toSet()

  /**
   * A null place drops both the latitude and the longitude. Collection ids are joined with commas
   * and encoded, so ["a","b"] becomes "&collectionIds=a%2Cb", and an empty list adds nothing.
   */
  override suspend fun findImportMatches(
    date: LocalDate,
    place: Coordinate?,
    collectionIds: List<String>
  ): List<MomentMergeCandidate> =
    listResource<ImportMatchesResponseDto>(
      path = "/api/moment/import-matches?date=${date}${place?.latitude?.toString().queryParameter("&latitude")}" +
        "${place?.longitude?.toString().queryParameter("&longitude")}" +
        "${collectionIds.joinToString(",").takeIf { it.isNotEmpty() }.queryParameter("&collectionIds")}"
    ).getOrThrow().matches.map(ImportMatchDto::toDomain)
      .sortedWith(HttpMobileApiClientFindImportMatchesInlinedSortedByDescendingClosure())

  /**
   * A null planId gives the bare "/plan" path.
   */
  override suspend fun fetchPlan(planId: String?): PlanSnapshot =
    listResource<PlanResponse>(
      path = "/api/mobile/v1/plan${planId.queryParameter("?planId")}"
    ).getOrThrow().toDomain()

  /**
   * A null release in the response is passed through as null and is not treated as an error.
   */
  override suspend fun fetchAndroidRelease(): AndroidRelease? =
    listResource<WireReleaseData>(
      path = "/api/mobile/v1/releases/android"
    ).getOrThrow().release?.toDomain()

  /**
   * Sends the candidate ids and returns the ids the response lists, in the order the server gives
   * them.
   */
  override suspend fun fetchShareableMomentIds(momentIds: List<String>): List<String> =
    createResource(
      path = "/api/mobile/v1/shared-links/shareable",
      body = ShareableMomentIdsRequest(momentIds),
      requestSerializer = ShareableMomentIdsRequest.serializer(),
      responseSerializer = ShareableMomentIdsResponse.serializer()
    ).getOrThrow().momentIds

  /**
   * Copies the turnedOff and failed values from the response into the domain result.
   */
  override suspend fun turnOffAllShareLinks(): TurnOffAllShareLinksResult =
    mutateResource(
      path = "/api/mobile/v1/shared-links/turn-off-all",
      method = "POST",
      responseSerializer = TurnOffAllShareLinksResponse.Companion.serializer()
    ).getOrThrow().let { TurnOffAllShareLinksResult(it.turnedOff, it.failed) }

  /**
   * The token is encoded as a single path value. The call still goes through authenticatedRequest,
   * so the owner-binding and token rules apply to it.
   */
  override suspend fun fetchSharedLink(token: String): SharedLinkSnapshot =
    listResource<SharedLinkResponse>(
      path = "/api/mobile/v1/shared-links/public/${token.encodeQueryValue()}"
    ).getOrThrow().link.toDomain()

  override suspend fun fetchSharedLinkMoment(token: String, momentId: String): SharedMomentDetail =
    listResource<SharedLinkMomentResponse>(
      path = "/api/mobile/v1/shared-links/public/${token.encodeQueryValue()}/moments/${momentId.encodeQueryValue()}"
    ).getOrThrow().link.toDomain()

  /**
   * POST with no body that returns the updated moment detail.
   */
  override suspend fun showMomentMediaEverywhere(momentId: String, mediaId: String): MomentDetail =
    mutateResource(
      path = "/api/mobile/v1/moments/${momentId.encodeQueryValue()}/media/${mediaId.encodeQueryValue()}/everywhere",
      method = "POST",
      responseSerializer = MomentDetailResponseDto.serializer()
    ).getOrThrow().moment.toDomain(ageLabel = { it })

  override suspend fun revokeShareLink(linkId: String) {
    mutateResource(
      path = "/api/mobile/v1/shared-links/${linkId.encodeQueryValue()}",
      method = "DELETE",
      responseSerializer = RevokedShareLinkResponse.serializer()
    ).getOrThrow()
  }

  /**
   * The link id is in the path and the collection id in the query. authenticatedRequest splits
   * these two back apart when it rebuilds the URL.
   */
  override suspend fun revokeAlbumInviteLink(collectionId: String, linkId: String) {
    mutateResource(
      path = "/api/mobile/v1/invitation/share-links/${linkId.encodeQueryValue()}?collectionId=${collectionId.encodeQueryValue()}",
      method = "DELETE",
      responseSerializer = JsonObject.serializer()
    ).getOrThrow()
  }

  /**
   * Latitude and longitude are sent unencoded as Double.toString. An empty collection list omits
   * the collectionIds parameter.
   */
  override suspend fun reverseGeocode(coordinate: Coordinate, collectionIds: List<String>): ReversePlaceResult =
    listResource<ReversePlaceResponseDto>(
      path = "/api/mobile/v1/places/reverse?latitude=${coordinate.latitude}&longitude=${coordinate.longitude}" +
        collectionIds.joinToString(",").takeIf { it.isNotEmpty() }.queryParameter("&collectionIds")
    ).getOrThrow().toDomain()

  override suspend fun searchPlaces(query: String, coordinate: Coordinate?, collectionIds: List<String>): List<PlaceSearchResult> =
    searchPlaces(query, coordinate, collectionIds, scope = "all")

  override suspend fun searchOwnPlaces(query: String, coordinate: Coordinate?, collectionIds: List<String>): List<PlaceSearchResult> =
    searchPlaces(query, coordinate, collectionIds, scope = "own")

  /**
   * Shared by searchPlaces and searchOwnPlaces, which differ only in the scope value "all" or
   * "own". The query is trimmed before encoding, and results whose toPlaceSearchResult gives null
   * are dropped.
   */
  private suspend fun searchPlaces(
    query: String,
    coordinate: Coordinate?,
    collectionIds: List<String>,
    scope: String
  ): List<PlaceSearchResult> =
    listResource<PlaceSearchResponseDto>(
      path = "/api/mobile/v1/places/search?q=${query.trim().encodeQueryValue()}&scope=${scope}" +
        "${coordinate?.latitude?.toString().queryParameter("&latitude")}${coordinate?.longitude?.toString().queryParameter("&longitude")}" +
        collectionIds.joinToString(",").takeIf { it.isNotEmpty() }.queryParameter("&collectionIds")
    ).getOrThrow().results.mapNotNull { it.toPlaceSearchResult(json) }

  override suspend fun fetchSavedPlaces(): List<SavedPlacePin> =
    listResource<SavedPlacesResponseDto>(
      path = "/api/mobile/v1/places/saved"
    ).getOrThrow().places.mapNotNull(SavedPlaceDto::toDomainOrNull)

  /**
   * A 2xx answer whose place cannot be mapped is turned into a Contract exception with
   * MISSING_SUCCESS_DATA, so the caller never receives a null pin.
   */
  override suspend fun savePlace(draft: SavedPlaceDraft): SavedPlacePin =
    createResource(
      path = "/api/mobile/v1/places/saved",
      body = SavePlaceRequest(draft.name, draft.coordinate.latitude, draft.coordinate.longitude),
      requestSerializer = SavePlaceRequest.serializer(),
      responseSerializer = SavedPlaceResponseDto.serializer()
    ).getOrThrow().place.toDomainOrNull() ?: throw MobileApiException.Contract(ContractFailureReason.MISSING_SUCCESS_DATA)

  /**
   * The result is built only from the id and name the server returns, not from the values that
   * were sent.
   */
  override suspend fun renameSavedPlace(placeId: String, name: String): SavedPlaceRenameResult =
    updateResource(
      path = "/api/mobile/v1/places/saved/${placeId.encodeQueryValue()}",
      body = RenamePlaceRequest(name),
      requestSerializer = RenamePlaceRequest.serializer(),
      responseSerializer = SavedPlaceRenameResponseDto.serializer()
    ).getOrThrow().place.let { SavedPlaceRenameResult(it.id, it.name) }

  override suspend fun removeSavedPlace(placeId: String) {
    mutateResource(
      path = "/api/mobile/v1/places/saved/${placeId.encodeQueryValue()}",
      method = "DELETE",
      responseSerializer = RemoveSavedPlaceResponseDto.serializer()
    ).getOrThrow()
  }

  /**
   * GET for a fresh photo entry for one media item, mapped to a MomentMedia.
   */
  override suspend fun refreshMomentMediaSignedUrls(momentId: String, mediaId: String): MomentMedia =
    listResource<MomentMediaSignedUrlsResponseDto>(
      path = "/api/mobile/v1/moments/${momentId.encodeQueryValue()}/media/${mediaId.encodeQueryValue()}/signed-urls"
    ).getOrThrow().photo.toDomain()

  /**
   * occurredOn goes out in its toString form, while title, body and timezone are passed through as
   * they are.
   */
  override suspend fun updateMoment(momentId: String, draft: MomentUpdateDraft): MomentDetail =
    updateResource(
      path = "/api/mobile/v1/moments/${momentId.encodeQueryValue()}",
      body = UpdateMomentRequest(draft.title, draft.body, draft.occurredOn.toString(), draft.timezone),
      requestSerializer = UpdateMomentRequest.serializer(),
      responseSerializer = MomentDetailResponseDto.serializer()
    ).getOrThrow().moment.toDomain(ageLabel = { it })

  /**
   * The draft is converted with its own toRequest extension, and the PATCH returns the updated
   * moment.
   */
  override suspend fun updateMomentLocation(momentId: String, draft: MomentLocationDraft): MomentDetail =
    updateResource(
      path = "/api/mobile/v1/moments/${momentId.encodeQueryValue()}/location",
      body = draft.toRequest(),
      requestSerializer = UpdateMomentLocationRequest.serializer(),
      responseSerializer = MomentDetailResponseDto.serializer()
    ).getOrThrow().moment.toDomain(ageLabel = { it })

  /**
   * DELETE with no body. The response carries the moment after the removal.
   */
  override suspend fun removeMomentMedia(momentId: String, mediaId: String): MomentDetail =
    mutateResource(
      path = "/api/mobile/v1/moments/${momentId.encodeQueryValue()}/media/${mediaId.encodeQueryValue()}",
      method = "DELETE",
      responseSerializer = MomentDetailResponseDto.serializer()
    ).getOrThrow().moment.toDomain(ageLabel = { it })

  /**
   * The chosen media id is sent in the body, and the new cover state comes back in the returned
   * detail.
   */
  override suspend fun setMomentCover(momentId: String, mediaId: String): MomentDetail =
    updateResource(
      path = "/api/mobile/v1/moments/${momentId.encodeQueryValue()}/cover",
      body = MomentCoverRequest(mediaId),
      requestSerializer = MomentCoverRequest.serializer(),
      responseSerializer = MomentDetailResponseDto.serializer()
    ).getOrThrow().moment.toDomain(ageLabel = { it })

  /**
   * Sends the full list of collection ids for the moment, and the detail in the response shows the
   * result.
   */
  override suspend fun setMomentCollections(momentId: String, collectionIds: List<String>): MomentDetail =
    updateResource(
      path = "/api/mobile/v1/moments/${momentId.encodeQueryValue()}/collections",
      body = MomentCollectionsRequest(collectionIds),
      requestSerializer = MomentCollectionsRequest.serializer(),
      responseSerializer = MomentDetailResponseDto.serializer()
    ).getOrThrow().moment.toDomain(ageLabel = { it })

  /**
   * The family id comes from the current owner binding and is null if there is none. The mime type
   * is derived only from the media type: VIDEO gives "video/mp4" and every other type gives
   * "image/jpeg". originalUrl is sent as storageKeyOriginal.
   */
  override suspend fun finalizeMedia(momentId: String, media: List<MomentMedia>): List<MomentMedia> =
    createResource(
      path = "/api/moment/${momentId.encodeQueryValue()}/media/finalize",
      body = FinalizeMediaRequest(
        familyId = runtimeConfig.ownerBindingContext?.familyId,
        media = media.map { item ->
          MediaInput(
            id = item.id,
            storageKeyOriginal = item.originalUrl,
            mimeType = if (item.mediaType == MomentMediaType.VIDEO) "video/mp4" else "image/jpeg",
            mediaType = item.mediaType.name.lowercase(),
            width = item.width,
            height = item.height
          )
        }
      ),
      requestSerializer = FinalizeMediaRequest.serializer(),
      responseSerializer = FinalizeMediaResponse.serializer()
    ).getOrThrow().media.map(MomentMediaDto::toDomain)

  /**
   * The path names the moment being merged away. The kept moment goes in the body as targetId, and
   * its detail is returned.
   */
  override suspend fun mergeMoment(invalidatedMomentId: String, keptMomentId: String): MomentDetail =
    createResource(
      path = "/api/mobile/v1/moments/${invalidatedMomentId.encodeQueryValue()}/merge",
      body = MergeMomentRequest(targetId = keptMomentId),
      requestSerializer = MergeMomentRequest.serializer(),
      responseSerializer = MomentDetailResponseDto.serializer()
    ).getOrThrow().moment.toDomain(ageLabel = { it })

  /**
   * Inline and reified, so the serializer is resolved for the concrete T at each call site. It
   * performs a bodyless GET and decodes through the envelope decoder.
   */
  private suspend inline fun <reified T> listResource(
    path: String
  ): Result<T> where T : Any {
    val responseSerializer = listResourceSerializer<T>()
    return authenticatedRequest(
      path = path,
      method = "GET",
      body = null,
      retryOnUnauthorized = true
    ).mapCatching { rawResponse ->
      rawResponse.decodeOrThrow(responseSerializer)
    }
  }

  /**
   * POST helper: the body is encoded to a JSON string first, and a serialization error there is
   * thrown before any request is made. Decode failures become a failed Result through mapCatching.
   */
  private suspend fun <TRequest, TResponse> createResource(
    path: String,
    body: TRequest,
    requestSerializer: kotlinx.serialization.KSerializer<TRequest>,
    responseSerializer: kotlinx.serialization.KSerializer<TResponse>
  ): Result<TResponse> where TRequest : Any, TResponse : Any {
    return authenticatedRequest(
      path = path,
      method = "POST",
      body = json.encodeToString(requestSerializer, body),
      retryOnUnauthorized = true
    ).mapCatching { rawResponse ->
      rawResponse.decodeOrThrow(responseSerializer)
    }
  }

  /**
   * PATCH helper. Because it carries a body, the request goes out as POST with PATCH in the method
   * header.
   */
  private suspend fun <TRequest, TResponse> updateResource(
    path: String,
    body: TRequest,
    requestSerializer: kotlinx.serialization.KSerializer<TRequest>,
    responseSerializer: kotlinx.serialization.KSerializer<TResponse>
  ): Result<TResponse> where TRequest : Any, TResponse : Any {
    return authenticatedRequest(
      path = path,
      method = "PATCH",
      body = json.encodeToString(requestSerializer, body),
      retryOnUnauthorized = true
    ).mapCatching { rawResponse ->
      rawResponse.decodeOrThrow(responseSerializer)
    }
  }

  /**
   * For calls without a body. The method is passed through to the method header, and the response
   * is still decoded.
   */
  private suspend fun <TResponse> mutateResource(
    path: String,
    method: String,
    responseSerializer: kotlinx.serialization.KSerializer<TResponse>
  ): Result<TResponse> where TResponse : Any {
    return authenticatedRequest(
      path = path,
      method = method,
      body = null,
      retryOnUnauthorized = true
    ).mapCatching { rawResponse ->
      rawResponse.decodeOrThrow(responseSerializer)
    }
  }

  /**
   * Encodes a JSON body but maps any 2xx response to Unit without decoding it.
   */
  private suspend fun <TRequest> deleteResource(
    path: String,
    body: TRequest,
    requestSerializer: kotlinx.serialization.KSerializer<TRequest>
  ): Result<Unit> where TRequest : Any {
    return authenticatedRequest(
      path = path,
      method = "DELETE",
      body = json.encodeToString(requestSerializer, body),
      retryOnUnauthorized = true
    ).map {}
  }

  /**
   * Shared pipeline for every call. It returns failures as Result rather than throwing them, and
   * the callers decide when to throw. Every caller here passes retryOnUnauthorized = true.
   */
  private suspend fun authenticatedRequest(
    path: String,
    body: String?,
    method: String? = null,
    retryOnUnauthorized: Boolean
  ): Result<RawResponse> {
    // If the runtime configuration is not loaded, the call fails before the token provider or the
    // network is touched.
    val runtime =
      runtimeConfig.get() ?: return Result.failure(
        IllegalStateException("The BrataNo service is not ready yet.")
      )
    // Accepts paths with or without a leading slash, so "api/x" and "/api/x" produce the same URL.
    val normalizedPath = if (path.startsWith("/")) path else "/$path"
    // The path is split on "?": segments[0] holds the path and segments[1] the query, and text
    // after a second "?" is ignored. Values are already percent-encoded, so their "?" and "&"
    // never appear raw, and the encoded builder methods add them without encoding them again.
    val endpoint = runtime.apiBaseUrl.toHttpUrlOrNull()?.let { baseUrl ->
      val segments = normalizedPath.removePrefix("/").split("?")
      // Empty pieces are dropped, so "a//b" yields the segments "a" and "b", and each segment is
      // appended after the base URL's own path.
      val pathSegments = segments[0].split("/").filter(String::isNotEmpty)
      val builder = baseUrl.newBuilder().apply {
        pathSegments.forEach(::addEncodedPathSegment)
      }
      if (segments.size > 1) {
        // Each pair is split at its first "=" only. "cursor=x=y" keeps "x=y" as the value, and a
        // bare flag without "=" gets an empty value.
        segments[1].split("&").forEach { pair ->
          val parts = pair.split("=", limit = 2)
          builder.addEncodedQueryParameter(parts[0], parts.getOrElse(1) { "" })
        }
      }
      builder
    }?.build() ?: return Result.failure(
      IllegalStateException("The BrataNo API address is not a valid URL.")
    )

    // The first attempt asks for a token without forcing a refresh. A null token is allowed and
    // simply leaves out the Authorization header.
    var accessToken = accessTokenProvider(false)
    var response = executeAuthorizedCall(
      endpoint = endpoint,
      method = method,
      body = body,
      accessToken = accessToken,
      mobileSchemaHeaders = MobileSchemaHeaders(
        schemaVersion = runtime.schemaVersionHeader,
        minAppVersion = runtime.minAppVersionHeader,
        buildNumber = runtime.buildNumber
      )
    ).getOrElse { error ->
      return Result.failure(error)
    }

    // Only one retry happens. A transport failure on either attempt returns at once through
    // getOrElse, without a retry.
    if (response.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED && retryOnUnauthorized) {
      // The token was refused: ask the session for a refreshed one and try once more.
      accessToken = accessTokenProvider(true)
      response = executeAuthorizedCall(
        endpoint = endpoint,
        method = method,
        body = body,
        accessToken = accessToken,
        mobileSchemaHeaders = MobileSchemaHeaders(
          schemaVersion = runtime.schemaVersionHeader,
          minAppVersion = runtime.minAppVersionHeader,
          buildNumber = runtime.buildNumber
        )
      ).getOrElse { error ->
        return Result.failure(error)
      }
    }

    // accessToken now holds the token from the last attempt. If it is still null after a 401, the
    // session had no token at all, which selects the share-link message.
    return when {
      response.statusCode in 200..299 -> Result.success(response)
      response.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED &&
        retryOnUnauthorized -> Result.failure(
        MobileApiException.Api(
          HttpURLConnection.HTTP_UNAUTHORIZED,
          MobileApiErrorCode.UNAUTHORIZED,
          if (accessToken == null) {
            "This share link is no longer valid. Open the link you were sent again."
          } else {
            "Your sign-in has expired. Please sign in again."
          }
        )
      )
      else -> Result.failure(
        // The server's error envelope names the error; other answers are described from their text.
        runCatching { response.decodeOrThrow(JsonObject.serializer()) }.exceptionOrNull()
          as? MobileApiException.Api ?: MobileApiException.Api(
          statusCode = response.statusCode,
          code = MobileApiErrorCode.UNKNOWN,
          userMessage = parseApiErrorMessage(response.body)
        )
      )
    }
  }

  /**
   * Builds and runs one HTTP call. Exceptions thrown while building, executing or reading it are
   * caught by runCatching and returned as a failed Result.
   */
  private suspend fun executeAuthorizedCall(
    endpoint: okhttp3.HttpUrl,
    method: String?,
    body: String?,
    accessToken: String?,
    mobileSchemaHeaders: MobileSchemaHeaders
  ): Result<RawResponse> {
    // Without an owner binding, the call fails before any request is built, so the owner headers
    // are always present on requests that are sent.
    val ownerBinding = runtimeConfig.ownerBindingContext ?: return Result.failure(
      IllegalStateException("The BrataNo account binding is not ready yet.")
    )
    return runCatching {
      // Request.Builder.header replaces any earlier value of the same name, so each header here
      // holds a single value. The COO access token header carries the runtime UUID from
      // runtimeConfig, and the bearer token goes separately in Authorization.
      val request =
        Request.Builder()
          .url(endpoint)
          .header(Protocol.COO_ACCESS_TOKEN_HEADER, runtimeConfig.getRuntimeUuid())
          .applyLocaleHeader()
          .applyAppVersionHeader()
          .applyMobileSchemaHeaders(mobileSchemaHeaders)
          .apply {
            // The intended method travels in a header; requests with a body go out as POST.
            method?.let { header(Protocol.MOBILE_API_METHOD_HEADER, it) }
            // The token is sent as "Bearer <token>" only when one exists.
            accessToken?.let {
              header("Authorization", "Bearer $it")
            }
            applyOwnerBindingHeaders(ownerBinding)
            // When the body is null, OkHttp's builder keeps its default GET, so DELETE and
            // bodyless POST calls rely entirely on the method header.
            if (body != null) {
              post(
                body.toRequestBody(
                  "application/json; charset=utf-8".toMediaType()
                )
              )
            }
          }
          .build()

      // execute blocks, so it runs on the IO dispatcher to keep the caller's thread free.
      val response = withContext(Dispatchers.IO) { httpClient.newCall(request).execute() }
      try {
        // Reading the body is also blocking I/O. The finally block closes the response even when
        // reading fails, so the connection is released.
        val responseBody = withContext(Dispatchers.IO) { response.body.string() }
        RawResponse(
          statusCode = response.code,
          body = responseBody,
          requestId = response.headers[Protocol.REQUEST_ID_HEADER].orEmpty()
        )
      } finally {
        response.close()
      }
    }
  }

  /**
   * The checks run against the lowercased body in order, and the first match wins. "Not Found"
   * maps to the not-found message, and a body containing both "server error" and "429" gets the
   * unavailable message.
   */
  private fun parseApiErrorMessage(body: String): String {
    val lowerCaseBody = body.lowercase()
    return when {
      lowerCaseBody.contains("not found") -> "What you opened could not be found."
      lowerCaseBody.contains("unauthorized") -> "Your sign-in has expired. Please sign in again."
      lowerCaseBody.contains("server error") -> "The service is unavailable right now. Please try again later."
      // Matched as a substring against the lowercased body, so the constant only matches if it has
      // no capital letters.
      lowerCaseBody.contains(Protocol.ALBUM_KB1412_UNSUPPORTED_DETAIL) -> "This media is in a format that is not supported yet (KB1412). Please choose another file."
      // A plain "429" anywhere in the text counts as rate limiting, even inside an unrelated
      // number.
      lowerCaseBody.contains("429") ||
        lowerCaseBody.contains("request denied") ||
        lowerCaseBody.contains("too frequent") ->
        "Too many requests. Please try again in a moment."
      else -> "The service could not handle this request."
    }
  }

  /**
   * Groups the three header values taken from the runtime configuration so both attempts in
   * authenticatedRequest send identical values.
   */
  private data class MobileSchemaHeaders(
    val schemaVersion: String,
    val minAppVersion: String,
    val buildNumber: String
  )

  /**
   * Holds the response as text after the connection is closed. requestId is an empty string when
   * the server sends no request-id header.
   */
  private data class RawResponse(
    val statusCode: Int,
    val body: String,
    val requestId: String
  )

  /**
   * Creates a new MobileApiEnvelopeDecoder for each call and gives it both the body and the status
   * code.
   */
  private fun <T> RawResponse.decodeOrThrow(serializer: KSerializer<T>): T =
    MobileApiEnvelopeDecoder().decode(body, statusCode, serializer)

  /**
   * Uses kotlinx.serialization's reified serializer lookup, which throws for a type that has no
   * serializer.
   */
  private inline fun <reified T> listResourceSerializer(): KSerializer<T> = serializer<T>()

  /**
   * Sets the schema version, minimum app version and build number headers in one place for each
   * attempt.
   */
  private fun Request.Builder.applyMobileSchemaHeaders(headers: MobileSchemaHeaders): Request.Builder =
    header(Protocol.SCHEMA_VERSION_HEADER, headers.schemaVersion)
      .header(Protocol.MIN_APP_VERSION_HEADER, headers.minAppVersion)
      .header(Protocol.BUILD_NUMBER_HEADER, headers.buildNumber)
}

/**
 * URLEncoder uses form encoding, where a space becomes "+". Replacing "+" yields path and query
 * style "%20". A literal plus is already "%2B", so "a b+c" becomes "a%20b%2Bc".
 */
private fun String.encodeQueryValue(): String = URLEncoder.encode(this, Charsets.UTF_8.name()).replace("+", "%20")

/** `name=value` (value encoded once) after [this] query prefix such as `"&cursor"`, or nothing when the value is null. */
private fun String?.queryParameter(prefixAndName: String): String =
  this?.let { "$prefixAndName=${it.encodeQueryValue()}" } ?: ""

/**
 * Each null filter adds nothing. Dates use LocalDate.toString, and withoutPlaceOnly adds a bare
 * flag with no value to encode.
 */
private fun MomentExplorerFilters.toQuery(): String =
  fromDate?.toString().queryParameter("&from") +
    toDate?.toString().queryParameter("&to") +
    country.queryParameter("&country") +
    region.queryParameter("&region") +
    city.queryParameter("&city") +
    placeId.queryParameter("&placeId") +
    (if (withoutPlaceOnly) "&withoutPlace=true" else "")

/**
 * Always asks for the "all" window.
 */
private fun encodePlaceDetailWindow(): String = "all"

/**
 * The device's local wall-clock time at second precision, with no zone, in ISO form. Its colons
 * are encoded, so 14:05:09 becomes 14%3A05%3A09.
 */
private fun encodePlaceDetailLocalTime(): String = LocalDateTime.now().withNano(0).toString().encodeQueryValue()

/**
 * Sends the default locale as a BCP 47 tag such as "en-US".
 */
private fun Request.Builder.applyLocaleHeader(): Request.Builder =
  header(Protocol.LOCALE_HEADER, Locale.getDefault().toLanguageTag())

/**
 * The platform header always has the value "android".
 */
private fun Request.Builder.applyAppVersionHeader(): Request.Builder = header(Protocol.PLATFORM_HEADER, "android")

/**
 * The user header is always set. The family header is added only when the binding has a family id,
 * so a family-less account sends just the user.
 */
private fun Request.Builder.applyOwnerBindingHeaders(owner: OwnerBindingContext): Request.Builder =
  header(Protocol.OWNER_USER_HEADER, owner.userId).apply {
    owner.familyId?.let { header(Protocol.OWNER_FAMILY_HEADER, it) }
  }
