package com.bratano.android.core.network

import java.net.HttpURLConnection
import kotlinx.serialization.json.Json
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
      Result<MobileMeResponse> {
    return authenticatedRequest(
      path = "/api/mobile/v1/me",
      accessToken = null,
      body = null,
      retryOnUnauthorized = true
    ).mapCatching { rawResponse ->
      rawResponse.decodeOrThrow(MobileMeResponse.serializer())
    }
  }

  suspend fun fetchMapSnapshot(
    accessToken: String
  ): Result<MobileMapSnapshotResponse> {
    return authenticatedRequest(
      path = "/api/mobile/v1/map/snapshot",
      method = "GET",
      accessToken = accessToken,
      body = null,
      retryOnUnauthorized = true
    ).mapCatching { rawResponse ->
      rawResponse.decodeOrThrow(
        MobileMapSnapshotResponse.serializer()
      )
    }
  }

  suspend fun fetchPlaceDetail(
    accessToken: String,
    contextId: String,
    cycleCount: String,
    years: String,
    clusterCenterStability: Boolean
  ): Result<MobilePlaceDetailBootstrap> {
    val query =
      when {
        contextId.trim().isNotEmpty() ->
          "context_id=${contextId.encodeQueryValue()}"
        cycleCount.trim().isNotEmpty() ->
          "cycle_count=${cycleCount.encodeQueryValue()}&years=${years.encodeQueryValue()}"
        else -> return Result.failure(
          MobileApiException(
            statusCode = HttpURLConnection.HTTP_BAD_REQUEST,
            errorCode = COTraceCandidateIds.PLACE_DETAIL_INVALID_QUERY_IDS,
            message = "地点摘要请求参数不完整",
            requestId = null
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
        MobilePlaceDetailBootstrap.serializer(),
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
  ): Result<MobileNearbyPlacesResponse> {
    return authenticatedRequest(
      path = "/api/mobile/v1/nearby-places?radius_km=${radiusKm}&limit=6",
      method = "GET",
      accessToken = accessToken,
      body = null,
      retryOnUnauthorized = true
    ).mapCatching { rawResponse ->
      rawResponse.decodeOrThrow(
        MobileNearbyPlacesResponse.serializer()
      )
    }
  }

  suspend fun fetchCollections(): Result<MobileListCollectionsResponse> =
    listResource(
      path = "/api/mobile/v1/album",
      accessToken = null
    )

  suspend fun fetchManagedShareLinks(): Result<MobileShareLinkListResponse> =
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
  ): Result<MomentDetail> {
    return authenticatedRequest(
      path = "/api/mobile/v1/moment/detail/${momentId.encodeQueryValue()}",
      method = "GET",
      accessToken = null,
      body = null,
      retryOnUnauthorized = true
    ).mapCatching { rawResponse ->
      rawResponse.decodeOrThrow(MomentDetail.serializer())
    }
  }

  suspend fun fetchMomentMergeCandidates(
    accessToken: String,
    momentId: String
  ): Result<List<MomentMergeCandidate>> =
    listResource(
      path = "/api/mobile/v1/moments/${momentId.encodeQueryValue()}/merge-candidates",
      accessToken = accessToken
    )

  suspend fun fetchAlbumInviteLinks(
    accessToken: String
  ): Result<MobileListAlbumInviteLinksResponse> =
    listResource(
      path = "/api/mobile/v1/invitation/list",
      accessToken = accessToken
    )

  suspend fun completeOnboarding(
    body: MobileCompleteOnboardingRequest
  ): Result<MobileCompleteOnboardingResponse> =
    createResource(
      path = "/api/mobile/v1/onboarding/complete",
      accessToken = null,
      body = body,
      requestSerializer = MobileCompleteOnboardingRequest.serializer(),
      responseSerializer = MobileCompleteOnboardingResponse.serializer()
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
  ): Result<MobileCreateAlbumInviteLinkResponse> =
    createResource(
      path = "/api/mobile/v1/invitation/share-links",
      accessToken = null,
      body = body,
      requestSerializer = MobileCreateAlbumInviteLinkRequest.serializer(),
      responseSerializer = MobileCreateAlbumInviteLinkResponse.serializer()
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
  ): Result<MobileMomentShareLinkResponse> =
    mutateResource(
      path = "/api/mobile/v1/shared-links/moment/${momentId.encodeQueryValue()}",
      accessToken = null,
      method = "POST",
      responseSerializer = MobileMomentShareLinkResponse.serializer()
    )

  suspend fun createMomentGroupShareLink(
    anchorMomentId: String,
    layout: String,
    expiresAt: String?
  ): Result<MobileCreateMomentGroupShareLinkResponse> =
    createResource(
      path = "/api/mobile/v1/shared-links/group",
      accessToken = null,
      body = MobileCreateMomentGroupShareLinkRequest(
        anchorMomentId = anchorMomentId,
        layout = layout,
        expiresAt = expiresAt
      ),
      requestSerializer = MobileCreateMomentGroupShareLinkRequest.serializer(),
      responseSerializer = MobileCreateMomentGroupShareLinkResponse.serializer()
    )

  @Throws(MobileApiException.Contract::class)
  suspend fun createMoment(
    body: CreateMomentRequest
  ): Result<CommitUploadsResponse> =
    createResource(
      path = "/api/moment",
      accessToken = null,
      body = body,
      requestSerializer = CreateMomentRequest.serializer(),
      responseSerializer = CommitUploadsResponse.serializer()
    )

  suspend fun copyMoment(
    accessToken: String,
    body: MobileCopyMomentRequest
  ): Result<MobileCopyMomentResponse> =
    createResource(
      path = "/api/mobile/v1/moment/copy",
      accessToken = accessToken,
      body = body,
      requestSerializer = MobileCopyMomentRequest.serializer(),
      responseSerializer = MobileCopyMomentResponse.serializer()
    )

  suspend fun addMomentMedia(
    momentId: String,
    body: AddMomentMediaRequest
  ): Result<CommitUploadsResponse> =
    createResource(
      path = "/api/moment/${momentId.encodeQueryValue()}/media",
      accessToken = null,
      body = body,
      requestSerializer = AddMomentMediaRequest.serializer(),
      responseSerializer = CommitUploadsResponse.serializer()
    )

  suspend fun clusterImportPhotos(
    accessToken: String,
    photos: List<ImportClusterPhotoInput>,
    mode: String
  ): Result<ClusterImportPhotosResponse> {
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
        ClusterImportPhotosResponse.serializer()
      )
    }
  }

  suspend fun updateMomentLifecycle(
    accessToken: String,
    momentId: String,
    action: String,
    timeWindow: MobileUpdateMomentLifecycleTimeWindow?,
    location: MobileUpdateMomentLifecycleLocation?
  ): Result<MobileUpdateMomentLifecycleResponse> =
    updateResource(
      path = "/api/mobile/v1/moments/${momentId.encodeQueryValue()}/lifecycle",
      accessToken = accessToken,
      body = MobileUpdateMomentLifecycleRequest(
        action = action,
        timeWindow = timeWindow,
        location = location
      ),
      requestSerializer = MobileUpdateMomentLifecycleRequest.serializer(),
      responseSerializer = MobileUpdateMomentLifecycleResponse.serializer()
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

  private suspend fun <T> listResource(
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
        BratanoException("BRATANO 移动服务尚未就绪。")
      )
    val normalizedPath = if (path.startsWith("/")) path else "/$path"
    val endpoint = runtime.apiBaseUrl.toHttpUrlOrNull()?.let { baseUrl ->
      val segments = normalizedPath.removePrefix("/").split("?")
      val pathSegments = segments[0].split("/").filter(String::isNotEmpty)
      val builder = baseUrl.newBuilder().apply {
        pathSegments.forEach(::addPathSegment)
      }
      if (segments.size > 1) {
        segments[1].split("&").forEach { pair ->
          val parts = pair.split("=", limit = 2)
          builder.addQueryParameter(parts[0], parts.getOrElse(1) { "" })
        }
      }
      builder
    }?.build() ?: return Result.failure(
      BratanoException("BRATANO API 的服务地址格式无效。")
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
        UnauthorizedException(
          if (accessToken == null) {
            "当前分享链接已失效，请重新打开生成页面的分享链接。"
          } else {
            "当前登录状态无效或已过期，请重新校验邀请码后继续。"
          }
        )
      )
      else -> Result.failure(
        ApiException(
          statusCode = response.statusCode,
          message = parseApiErrorMessage(response.body),
          requestId = response.requestId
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
    val ownerBinding = ownerBindingContext ?: return Result.failure(
      BratanoException("BRATANO 拥有者绑定尚未就绪。")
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
            ownerBinding?.let {
              applyOwnerBindingHeaders(it)
            }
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
}
