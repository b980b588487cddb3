package com.bratano.android.features.addmemory

import android.content.ContentResolver
import androidx.compose.foundation.MutatorMutexMutateClosure2
import androidx.compose.material3.DatePickerLambda8
import com.bratano.android.AndroidAppGraph
import com.bratano.android.features.uploads.MomentUploadQueueClosure
import io.sentry.FeedbackApi
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal class SupabaseImageStorageUploader(
  baseUrl: String,
  private val anonKey: String,
  private val contentResolver: ContentResolver,
  private val accessTokenProvider: FeedbackApi,
  private val registry: FileResumableUploadRegistry,
) : ImageStorageObjectCleaner {
  private val callFactory = OkHttpClient()
  private val uploadQueue = MomentUploadQueueClosure(2, null, 1.toByte())
  private val storageRoot = baseUrl.trimEnd('/').toHttpUrl()

  private val objects = StorageObjectUploader(
    storageRoot = storageRoot,
    anonKey = anonKey,
    accessTokenProvider = accessTokenProvider,
    callFactory = callFactory,
    registry = registry,
    uploadQueue = uploadQueue,
  )

  init {
    require(anonKey.isNotBlank()) { "Supabase anonymous key is required." }
  }

  suspend fun upload(
    imports: List<PreparedImageDraft>,
    familyId: String,
    onProgress: (MediaUploadProgress) -> Unit,
  ): List<ImageStorageObject> {
    require(imports.size in 1..50) { "Media upload requires between 1 and 50 items." }
    val normalizedFamilyId = canonicalUuid(familyId, "Family id")
    return buildList {
      imports.forEachIndexed { index, draft ->
        // Progress is reported before and after each item is stored.
        onProgress(
          MediaUploadProgress(index, imports.size, index + 1, draft.source.displayName),
        )
        val progress = DatePickerLambda8(onProgress, index, imports, draft)
        val stored = coroutineScope(
          MutatorMutexMutateClosure2(
            draft,
            normalizedFamilyId,
            this@SupabaseImageStorageUploader,
            progress,
          ),
        )
        add(stored)
        onProgress(
          MediaUploadProgress(index + 1, imports.size, index + 1, draft.source.displayName),
        )
      }
    }
  }

  override suspend fun delete(objects: Set<ImageStorageObject>): Set<ImageStorageObject> {
    if (objects.isEmpty()) {
      return emptySet()
    }
    // Validate each object's key against its own bucket's media-path grammar.
    objects.forEach { obj ->
      val suffixPattern = when (obj.bucket) {
        ImageStorageBucket.ORIGINALS -> ORIGINAL_SUFFIX_PATTERN
        ImageStorageBucket.DERIVED -> DERIVED_SUFFIX_PATTERN
      }
      val mediaPath = Regex(MEDIA_STORAGE_PATH_PATTERN_PREFIX + suffixPattern)
      require(mediaPath.matches(obj.key)) { "Storage cleanup object path is invalid." }
    }

    // Best-effort: attempt every object's bucket independently and collect
    // successes. A network blip, auth failure, or already-deleted object on one
    // bucket must not strand the successful bucket's objects permanently in the
    // retry queue.
    return buildSet {
      objects.groupBy { it.bucket }.forEach { (bucket, group) ->
        try {
          deleteObjects(bucket.wireName, group.map { it.key })
          registry.forget(group.map { obj -> "${bucket.wireName}/${obj.key}" })
          addAll(group)
        } catch (error: CancellationException) {
          throw error
        } catch (_: Exception) {
          // A failed bucket is left out of the result; only successful buckets
          // are reported back to the caller.
        }
      }
    }
  }

  private companion object {
    /** Shared key grammar: `families/<uuid>/media/<uuid>/`. */
    private const val MEDIA_STORAGE_PATH_PATTERN_PREFIX =
      "families/[0-9a-f-]{36}/media/[0-9a-f-]{36}/"

    /** Leaf-object grammar for the originals bucket. */
    private const val ORIGINAL_SUFFIX_PATTERN = "original\\.[a-z0-9]{1,8}"

    /** Leaf-object grammar for the derived bucket. */
    private const val DERIVED_SUFFIX_PATTERN =
      "derived/(thumb\\.jpg|medium\\.webp|playback\\.mp4)"

    private val JSON_MEDIA_TYPE = "application/json".toMediaType()
  }

  private suspend fun deleteObjects(bucket: String, keys: List<String>) {
    val accessToken =
      (accessTokenProvider.scopes as AndroidAppGraph).sessionManager
        .validAccessToken(false)
        ?.takeIf(String::isNotBlank)
        ?: throw ImageStorageUploadException.MissingAccessToken()
    val request = Request.Builder()
      .url(
        storageRoot.newBuilder()
          .addPathSegments("storage/v1/object")
          .addPathSegment(bucket)
          .build(),
      )
      .method(
        "DELETE",
        JsonObject(
          mapOf("prefixes" to JsonArray(keys.map { JsonPrimitive(it) })),
        )
          .toString()
          .toRequestBody(JSON_MEDIA_TYPE),
      )
      .header("apikey", anonKey)
      .header("Authorization", "Bearer $accessToken")
      .build()
    val response = try {
      callFactory.newCall(request).awaitResponse()
    } catch (error: IOException) {
      throw ImageStorageUploadException.Network("The media upload could not reach storage.", error)
    }
    response.use { response ->
      if (!response.isSuccessful) {
        throw storageUploadRejection(response.code, response.body.string())
      }
    }
  }
}
