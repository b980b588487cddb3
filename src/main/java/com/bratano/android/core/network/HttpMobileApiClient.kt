package com.bratano.android.core.network

import java.net.HttpURLConnection
import java.net.URLEncoder
import java.time.LocalDateTime
import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal class HttpMobileApiClient(
  private val httpClient: OkHttpClient,
  private val runtimeConfig: RuntimeConfig,
  private val json: Json
) {

  suspend fun fetchMe():
      Result<MeResponseDto> {
    return authenticatedRequest(
      path = "/api/mobile/v1/me",
      accessToken = null,
      body = null,
      retryOnUnauthorized = true
    ).mapCatching { rawResponse ->
      rawResponse.decodeOrThrow(MeResponseDto.serializer())
    }
  }

  suspend fun fetchMapSnapshot(
    accessToken: String
  ): Result<MapPinsResponseDto> {
    return authenticatedRequest(
      path = "/api/mobile/v1/map/snapshot",
      method = "GET",
      accessToken = accessToken,
      body = null,
      retryOnUnauthorized = true
    ).mapCatching { rawResponse ->
      rawResponse.decodeOrThrow(
        MapPinsResponseDto.serializer()
      )
    }
  }

  suspend fun fetchPlaceDetail(
    accessToken: String,
    contextId: String,
    cycleCount: String,
    years: String,
    clusterCenterStability: Boolean
  ): Result<PlaceDetailResponseDto> {
    val query =
      when {
        contextId.trim().isNotEmpty() ->
          "context_id=${contextId.encodeQueryValue()}"
        cycleCount.trim().isNotEmpty() ->
          "cycle_count=${cycleCount.encodeQueryValue()}&years=${years.encodeQueryValue()}"
        else -> return Result.failure(
          MobileApiException.Api(
            statusCode = HttpURLConnection.HTTP_BAD_REQUEST,
            code = MobileApiErrorCode.INVALID_QUERY,
            userMessage = "地点摘要请求参数不完整"
          )
        )
      }.let { base ->
        listOf(
          "window=${encodePlaceDetailWindow()}",
          Protocol.QUERY_INCLUDE_CONTINUITY,
          "${Protocol.QUERY_LIMIT}=12"
        ).fold(base) { currentQuery, extraQuery ->
          "$currentQuery&$extraQuery"
        }
      }

    return authenticatedRequest(
      path = "/api/mobile/v1/place-detail?$query&placeDetailSchemaVersion=2&clusterCenterStability=${clusterCenterStability}&localTime=${encodePlaceDetailLocalTime()}",
      method = "GET",
      accessToken = accessToken,
      body = null,
      retryOnUnauthorized = true
    ).mapCatching { rawResponse ->
      json.decodeFromString(
        PlaceDetailResponseDto.serializer(),
        rawResponse.body
      )
    }
  }

  suspend fun fetchPlaceStoryJson(
    accessToken: String,
    contextId: String
  ): Result<String> {
    return authenticatedRequest(
      path = "/api/mobile/v1/place-story?context_id=${contextId.encodeQueryValue()}&style=short_title",
      method = "GET",
      accessToken = accessToken,
      body = null,
      retryOnUnauthorized = true
    ).map(RawResponse::body)
  }

  suspend fun fetchNearbyPlaces(
    accessToken: String,
    radiusKm: Double
  ): Result<NearbyPlacesResponseDto> {
    return authenticatedRequest(
      path = "/api/mobile/v1/nearby-places?radius_km=${radiusKm}&limit=6",
      method = "GET",
      accessToken = accessToken,
      body = null,
      retryOnUnauthorized = true
    ).mapCatching { rawResponse ->
      rawResponse.decodeOrThrow(
        NearbyPlacesResponseDto.serializer()
      )
    }
  }

  suspend fun fetchCollections(): Result<MobileListCollectionsResponse> =
    listResource(
      path = "/api/mobile/v1/album",
      accessToken = null
    )

  suspend fun fetchManagedShareLinks(): Result<ManagedShareLinksResponse> =
    listResource(
      path = "/api/mobile/v1/shared-links",
      accessToken = null
    )

  suspend fun fetchCatchUpPage(
    accessToken: String,
    limit: Int?,
    offset: Int
  ): Result<MobileCatchUpPageResponse> =
    listResource(
      path = "/api/mobile/v1/catchup/page?limit=${limit}&offset=${offset}",
      accessToken = accessToken
    )

  suspend fun fetchMomentExplorerPage(
    accessToken: String,
    sortKey: String,
    keyword: String?,
    limit: Int,
    momentBootstrapSchemaV2: Boolean
  ): Result<MobileMomentExplorerPageResponse> =
    listResource(
      path = "/api/mobile/v1/moment/explorer?sort=${sortKey}&limit=${limit}${keyword?.trim()?.takeIf { it.isNotEmpty() }?.let { "&q=${it.encodeQueryValue()}" } ?: ""}${if (momentBootstrapSchemaV2) "&momentBootstrapSchemaV2=true" else ""}",
      accessToken = accessToken
    )

  suspend fun fetchMomentDetail(
    momentId: String
  ): Result<MomentDetailResponseDto> {
    return authenticatedRequest(
      path = "/api/mobile/v1/moment/detail/${momentId.encodeQueryValue()}",
      method = "GET",
      accessToken = null,
      body = null,
      retryOnUnauthorized = true
    ).mapCatching { rawResponse ->
      rawResponse.decodeOrThrow(MomentDetailResponseDto.serializer())
    }
  }

  suspend fun fetchMomentMergeCandidates(
    accessToken: String,
    momentId: String
  ): Result<MomentMergeCandidatesResponseDto> =
    listResource(
      path = "/api/mobile/v1/moments/${momentId.encodeQueryValue()}/merge-candidates",
      accessToken = accessToken
    )

  suspend fun fetchAlbumInviteLinks(
    accessToken: String
  ): Result<AlbumInviteLinksResponse> =
    listResource(
      path = "/api/mobile/v1/invitation/list",
      accessToken = accessToken
    )

  suspend fun completeOnboarding(
    body: OnboardingRequest
  ): Result<OnboardingResponse> =
    createResource(
      path = "/api/mobile/v1/onboarding/complete",
      accessToken = null,
      body = body,
      requestSerializer = OnboardingRequest.serializer(),
      responseSerializer = OnboardingResponse.serializer()
    )

  suspend fun addChild(
    body: MobileAddChildRequest
  ): Result<PatchChildResponse> =
    createResource(
      path = "/api/mobile/v1/child",
      accessToken = null,
      body = body,
      requestSerializer = MobileAddChildRequest.serializer(),
      responseSerializer = PatchChildResponse.serializer()
    )

  suspend fun createCollection(
    accessToken: String,
    body: MobileCreateCollectionRequest
  ): Result<MobileCreateCollectionResponse> =
    createResource(
      path = "/api/mobile/v1/album",
      accessToken = accessToken,
      body = body,
      requestSerializer = MobileCreateCollectionRequest.serializer(),
      responseSerializer = MobileCreateCollectionResponse.serializer()
    )

  suspend fun createAlbumInviteLink(
    body: MobileCreateAlbumInviteLinkRequest
  ): Result<CreatedAlbumInviteLinkResponse> =
    createResource(
      path = "/api/mobile/v1/invitation/share-links",
      accessToken = null,
      body = body,
      requestSerializer = MobileCreateAlbumInviteLinkRequest.serializer(),
      responseSerializer = CreatedAlbumInviteLinkResponse.serializer()
    )

  suspend fun acceptAlbumInvite(
    body: MobileAcceptAlbumInviteRequest
  ): Result<MobileAcceptAlbumInviteResponse> =
    createResource(
      path = "/api/mobile/v1/invitation/accept",
      accessToken = null,
      body = body,
      requestSerializer = MobileAcceptAlbumInviteRequest.serializer(),
      responseSerializer = MobileAcceptAlbumInviteResponse.serializer()
    )

  suspend fun createMomentShareLink(
    momentId: String
  ): Result<CreatedShareLinkResponse> =
    mutateResource(
      path = "/api/mobile/v1/shared-links/moment/${momentId.encodeQueryValue()}",
      accessToken = null,
      method = "POST",
      responseSerializer = CreatedShareLinkResponse.serializer()
    )

  suspend fun createMomentGroupShareLink(
    anchorMomentId: String,
    layout: String,
    expiresAt: String?
  ): Result<CreatedShareLinkResponse> =
    createResource(
      path = "/api/mobile/v1/shared-links/group",
      accessToken = null,
      body = MobileCreateMomentGroupShareLinkRequest(
        anchorMomentId = anchorMomentId,
        layout = layout,
        expiresAt = expiresAt
      ),
      requestSerializer = MobileCreateMomentGroupShareLinkRequest.serializer(),
      responseSerializer = CreatedShareLinkResponse.serializer()
    )

  @Throws(MobileApiException.Contract::class)
  suspend fun createMoment(
    body: CreateMomentRequest
  ): Result<CreateMomentResponse> =
    createResource(
      path = "/api/moment",
      accessToken = null,
      body = body,
      requestSerializer = CreateMomentRequest.serializer(),
      responseSerializer = CreateMomentResponse.serializer()
    )

  suspend fun copyMoment(
    accessToken: String,
    body: MobileCopyMomentRequest
  ): Result<MomentDetailResponseDto> =
    createResource(
      path = "/api/mobile/v1/moment/copy",
      accessToken = accessToken,
      body = body,
      requestSerializer = MobileCopyMomentRequest.serializer(),
      responseSerializer = MomentDetailResponseDto.serializer()
    )

  suspend fun addMomentMedia(
    momentId: String,
    body: AddMomentMediaRequest
  ): Result<CreateMomentResponse> =
    createResource(
      path = "/api/moment/${momentId.encodeQueryValue()}/media",
      accessToken = null,
      body = body,
      requestSerializer = AddMomentMediaRequest.serializer(),
      responseSerializer = CreateMomentResponse.serializer()
    )

  suspend fun clusterImportPhotos(
    accessToken: String,
    photos: List<ImportClusterPhotoInput>,
    mode: String
  ): Result<ImportClusterResponse> {
    return authenticatedRequest(
      path = "/api/moment/cluster",
      method = "POST",
      accessToken = accessToken,
      body = json.encodeToString(
        ImportClusterPhotosRequest.serializer(),
        ImportClusterPhotosRequest(
          photos = photos,
          clusterSpaceHours720 = mode == "holiday"
        )
      ),
      retryOnUnauthorized = true
    ).mapCatching { rawResponse ->
      rawResponse.decodeOrThrow(
        ImportClusterResponse.serializer()
      )
    }
  }

  suspend fun updateMomentLifecycle(
    accessToken: String,
    momentId: String,
    action: String,
    timeWindow: MobileUpdateMomentLifecycleTimeWindow?,
    location: MobileUpdateMomentLifecycleLocation?
  ): Result<MomentDetailResponseDto> =
    updateResource(
      path = "/api/mobile/v1/moments/${momentId.encodeQueryValue()}/lifecycle",
      accessToken = accessToken,
      body = MobileUpdateMomentLifecycleRequest(
        action = action,
        timeWindow = timeWindow,
        location = location
      ),
      requestSerializer = MobileUpdateMomentLifecycleRequest.serializer(),
      responseSerializer = MomentDetailResponseDto.serializer()
    )

  suspend fun updateChild(
    accessToken: String,
    body: MobileUpdateChildRequest
  ): Result<PatchChildResponse> =
    updateResource(
      path = "/api/mobile/v1/child",
      accessToken = accessToken,
      body = body,
      requestSerializer = MobileUpdateChildRequest.serializer(),
      responseSerializer = PatchChildResponse.serializer()
    )

  suspend fun updateCollection(
    accessToken: String,
    body: MobileUpdateCollectionRequest
  ): Result<MobileUpdateCollectionResponse> =
    updateResource(
      path = "/api/mobile/v1/album",
      accessToken = accessToken,
      body = body,
      requestSerializer = MobileUpdateCollectionRequest.serializer(),
      responseSerializer = MobileUpdateCollectionResponse.serializer()
    )

  suspend fun deleteChild(
    childId: String
  ): Result<Unit> =
    deleteResource(
      path = "/api/mobile/v1/child",
      accessToken = null,
      body = MobileDeleteChildRequest(childId = childId),
      requestSerializer = MobileDeleteChildRequest.serializer()
    )

  suspend fun deleteCollection(
    collectionId: String
  ): Result<Unit> =
    deleteResource(
      path = "/api/mobile/v1/album",
      accessToken = null,
      body = MobileDeleteCollectionRequest(id = collectionId),
      requestSerializer = MobileDeleteCollectionRequest.serializer()
    )

  suspend fun deleteMoment(
    momentId: String
  ): Result<Unit> {
    return authenticatedRequest(
      path = "/api/mobile/v1/moment?uuid=${momentId.encodeQueryValue()}",
      method = "DELETE",
      accessToken = null,
      body = null,
      retryOnUnauthorized = true
    ).map {}
  }

  private suspend inline fun <reified T> listResource(
    path: String,
    accessToken: String?
  ): Result<T> where T : Any {
    val responseSerializer = listResourceSerializer<T>()
    return authenticatedRequest(
      path = path,
      method = "GET",
      accessToken = accessToken,
      body = null,
      retryOnUnauthorized = true
    ).mapCatching { rawResponse ->
      rawResponse.decodeOrThrow(responseSerializer)
    }
  }

  private suspend fun <TRequest, TResponse> createResource(
    path: String,
    accessToken: String?,
    body: TRequest,
    requestSerializer: kotlinx.serialization.KSerializer<TRequest>,
    responseSerializer: kotlinx.serialization.KSerializer<TResponse>
  ): Result<TResponse> where TRequest : Any, TResponse : Any {
    return authenticatedRequest(
      path = path,
      method = "POST",
      accessToken = accessToken,
      body = json.encodeToString(requestSerializer, body),
      retryOnUnauthorized = true
    ).mapCatching { rawResponse ->
      rawResponse.decodeOrThrow(responseSerializer)
    }
  }

  private suspend fun <TRequest, TResponse> updateResource(
    path: String,
    accessToken: String?,
    body: TRequest,
    requestSerializer: kotlinx.serialization.KSerializer<TRequest>,
    responseSerializer: kotlinx.serialization.KSerializer<TResponse>
  ): Result<TResponse> where TRequest : Any, TResponse : Any {
    return authenticatedRequest(
      path = path,
      method = "PATCH",
      accessToken = accessToken,
      body = json.encodeToString(requestSerializer, body),
      retryOnUnauthorized = true
    ).mapCatching { rawResponse ->
      rawResponse.decodeOrThrow(responseSerializer)
    }
  }

  private suspend fun <TResponse> mutateResource(
    path: String,
    accessToken: String?,
    method: String,
    responseSerializer: kotlinx.serialization.KSerializer<TResponse>
  ): Result<TResponse> where TResponse : Any {
    return authenticatedRequest(
      path = path,
      method = method,
      accessToken = accessToken,
      body = null,
      retryOnUnauthorized = true
    ).mapCatching { rawResponse ->
      rawResponse.decodeOrThrow(responseSerializer)
    }
  }

  private suspend fun <TRequest> deleteResource(
    path: String,
    accessToken: String?,
    body: TRequest,
    requestSerializer: kotlinx.serialization.KSerializer<TRequest>
  ): Result<Unit> where TRequest : Any {
    return authenticatedRequest(
      path = path,
      method = "DELETE",
      accessToken = accessToken,
      body = json.encodeToString(requestSerializer, body),
      retryOnUnauthorized = true
    ).map {}
  }

  private suspend fun authenticatedRequest(
    path: String,
    accessToken: String?,
    body: String?,
    method: String? = null,
    retryOnUnauthorized: Boolean
  ): Result<RawResponse> {
    val runtime =
      runtimeConfig.get() ?: return Result.failure(
        IllegalStateException("BRATANO 移动服务尚未就绪。")
      )
    val normalizedPath = if (path.startsWith("/")) path else "/$path"
    val endpoint = runtime.apiBaseUrl.toHttpUrlOrNull()?.let { baseUrl ->
      val segments = normalizedPath.removePrefix("/").split("?")
      val pathSegments = segments[0].split("/").filter(String::isNotEmpty)
      val builder = baseUrl.newBuilder().apply {
        pathSegments.forEach(::addEncodedPathSegment)
      }
      if (segments.size > 1) {
        segments[1].split("&").forEach { pair ->
          val parts = pair.split("=", limit = 2)
          builder.addEncodedQueryParameter(parts[0], parts.getOrElse(1) { "" })
        }
      }
      builder
    }?.build() ?: return Result.failure(
      IllegalStateException("BRATANO API 的服务地址格式无效。")
    )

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

    if (response.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED && retryOnUnauthorized) {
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

    return when {
      response.statusCode in 200..299 -> Result.success(response)
      response.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED &&
        retryOnUnauthorized -> Result.failure(
        MobileApiException.Api(
          HttpURLConnection.HTTP_UNAUTHORIZED,
          MobileApiErrorCode.UNAUTHORIZED,
          if (accessToken == null) {
            "当前分享链接已失效，请重新打开生成页面的分享链接。"
          } else {
            "当前登录状态无效或已过期，请重新校验邀请码后继续。"
          }
        )
      )
      else -> Result.failure(
        MobileApiException.Api(
          statusCode = response.statusCode,
          code = MobileApiErrorCode.UNKNOWN,
          userMessage = parseApiErrorMessage(response.body)
        )
      )
    }
  }

  private suspend fun executeAuthorizedCall(
    endpoint: okhttp3.HttpUrl,
    method: String?,
    body: String?,
    accessToken: String?,
    mobileSchemaHeaders: MobileSchemaHeaders
  ): Result<RawResponse> {
    val ownerBinding = runtimeConfig.ownerBindingContext ?: return Result.failure(
      IllegalStateException("BRATANO 拥有者绑定尚未就绪。")
    )
    return runCatching {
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
            accessToken?.let {
              header("Authorization", "Bearer $it")
            }
            applyOwnerBindingHeaders(ownerBinding)
            if (body != null) {
              post(
                body.toRequestBody(
                  "application/json; charset=utf-8".toMediaType()
                )
              )
            }
          }
          .build()

      val response = httpClient.newCall(request).execute()
      try {
        val responseBody = response.body.string()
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

  private fun parseApiErrorMessage(body: String): String {
    val lowerCaseBody = body.lowercase()
    return when {
      lowerCaseBody.contains("not found") -> "你当前访问的地址未找到。"
      lowerCaseBody.contains("unauthorized") -> "当前登录状态无效或已过期，请重新校验邀请码后继续。"
      lowerCaseBody.contains("server error") -> "服务端暂时不可用，请稍后再试。"
      lowerCaseBody.contains(Protocol.ALBUM_KB1412_UNSUPPORTED_DETAIL) -> "当前素材包含暂不支持的格式（KB1412），请更换文件或联系管理员。"
      lowerCaseBody.contains("429") ||
        lowerCaseBody.contains("request denied") ||
        lowerCaseBody.contains("too frequent") ->
        "请求过于频繁，请稍后再试。"
      else -> "服务端当前无法处理该请求。"
    }
  }

  private data class MobileSchemaHeaders(
    val schemaVersion: String,
    val minAppVersion: String,
    val buildNumber: String
  )

  private data class RawResponse(
    val statusCode: Int,
    val body: String,
    val requestId: String
  )

  private fun <T> RawResponse.decodeOrThrow(serializer: KSerializer<T>): T =
    MobileApiEnvelopeDecoder().decode(body, statusCode, serializer)

  private inline fun <reified T> listResourceSerializer(): KSerializer<T> = serializer<T>()

  private fun Request.Builder.applyMobileSchemaHeaders(headers: MobileSchemaHeaders): Request.Builder =
    header(Protocol.SCHEMA_VERSION_HEADER, headers.schemaVersion)
      .header(Protocol.MIN_APP_VERSION_HEADER, headers.minAppVersion)
      .header(Protocol.BUILD_NUMBER_HEADER, headers.buildNumber)
}

private fun String.encodeQueryValue(): String = URLEncoder.encode(this, Charsets.UTF_8.name()).replace("+", "%20")

private fun encodePlaceDetailWindow(): String = "all"

private fun encodePlaceDetailLocalTime(): String = LocalDateTime.now().withNano(0).toString().encodeQueryValue()

private fun Request.Builder.applyLocaleHeader(): Request.Builder =
  header(Protocol.LOCALE_HEADER, Locale.getDefault().toLanguageTag())

private fun Request.Builder.applyAppVersionHeader(): Request.Builder = header(Protocol.PLATFORM_HEADER, "android")

private fun Request.Builder.applyOwnerBindingHeaders(owner: OwnerBindingContext): Request.Builder =
  header(Protocol.OWNER_USER_HEADER, owner.userId).apply {
    owner.familyId?.let { header(Protocol.OWNER_FAMILY_HEADER, it) }
  }
