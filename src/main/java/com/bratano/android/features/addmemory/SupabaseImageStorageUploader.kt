/*
 * Uploads prepared media items to an HTTP object storage service under a per-family, per-media key
 * layout, and deletes stored objects in bulk. upload walks the items in order and hands each one
 * to uploadDraft, which sends the original file and then its derived files through
 * StorageObjectUploader. delete checks every key against its bucket's path grammar, then sends one
 * DELETE per bucket and clears the matching registry entries. Both paths share one OkHttpClient,
 * the storage root URL, the anonymous key and the access token provider.
 */
package com.bratano.android.features.addmemory

import android.content.ContentResolver
import android.net.Uri
import com.bratano.android.core.database.canonicalUuid
import com.bratano.android.core.model.UploadedMediaDraft
import com.bratano.android.core.model.UploadedMediaType
import com.bratano.android.features.uploads.MomentUploadQueueClosure
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import com.bratano.android.AndroidAppGraph

internal class SupabaseImageStorageUploader(
  baseUrl: String,
  private val anonKey: String,
  private val contentResolver: ContentResolver,
  private val accessTokenProvider: suspend (forceRefresh: Boolean) -> String?,
  private val registry: FileResumableUploadRegistry,
  private val retryDelay: suspend (Int) -> Unit = MomentUploadQueueClosure(1.toByte()),
) : ImageStorageObjectCleaner {
  /**
   * Used directly for deletes and also passed to objects, so uploads and deletes share one client.
   */
  private val callFactory = OkHttpClient()
  /**
   * Trailing slashes are trimmed so the path segments added later join directly onto the base URL.
   */
  private val storageRoot = baseUrl.trimEnd('/').toHttpUrl()

  /**
   * Handles the actual object uploads, using the same token provider, registry and retry delay as
   * this class.
   */
  private val objects = StorageObjectUploader(
    storageRoot = storageRoot,
    anonKey = anonKey,
    accessTokenProvider = accessTokenProvider,
    callFactory = callFactory,
    registry = registry,
    retryDelay = retryDelay,
  )

  init {
    // Both uploads and deletes send this key as the apikey header, so a blank key fails at
    // construction instead of on the first request.
    require(anonKey.isNotBlank()) { "Supabase anonymous key is required." }
  }

  suspend fun upload(
    imports: List<PreparedImageDraft>,
    familyId: String,
    onProgress: (MediaUploadProgress) -> Unit,
  ): List<UploadedMediaDraft> {
    // An empty list is rejected too, so the result always holds at least one item.
    require(imports.size in 1..50) { "Media upload requires between 1 and 50 items." }
    // Normalized once so every key built in uploadDraft uses the same family id form.
    val normalizedFamilyId = familyId.canonicalUuid("Family id")
    return buildList {
      imports.forEachIndexed { index, draft ->
        // Progress is reported before and after each item is stored.
        onProgress(
          MediaUploadProgress(index, imports.size, index + 1, draft.source.displayName),
        )
        // Only the original's upload gets this byte callback. For example, the third of five items
        // reports index 2, total 5, position 3, then bytes sent out of its byteCount.
        val progress = { sent: Long ->
          onProgress(
            MediaUploadProgress(index, imports.size, index + 1, draft.source.displayName, sent, draft.source.byteCount),
          )
        }
        // If this throws, the loop stops and no list is returned, but objects from earlier items
        // stay in storage.
        val stored = uploadDraft(draft, normalizedFamilyId, progress)
        add(stored)
        // The completed count becomes index + 1, so after the last item it equals imports.size.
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
      // For example, a key ending in original.jpg matches for ORIGINALS but fails for DERIVED,
      // which accepts only the three derived file names.
      val mediaPath = Regex(MEDIA_STORAGE_PATH_PATTERN_PREFIX + suffixPattern)
      require(mediaPath.matches(obj.key)) { "Storage cleanup object path is invalid." }
    }

    // Best-effort: attempt every object's bucket independently and collect
    // successes. A network blip, auth failure, or already-deleted object on one
    // bucket must not strand the successful bucket's objects permanently in the
    // retry queue.
    return buildSet {
      // Groups by bucket, so at most one request is sent per bucket.
      objects.groupBy { it.bucket }.forEach { (bucket, group) ->
        try {
          deleteObjects(bucket.wireName, group.map { it.key })
          // Registry entries use the form bucket/key and are forgotten only after that bucket's
          // delete succeeds.
          registry.forget(group.map { obj -> "${bucket.wireName}/${obj.key}" })
          addAll(group)
        } catch (error: CancellationException) {
          // Cancellation is rethrown so the generic catch below does not swallow coroutine
          // cancellation.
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

  /** Stores one prepared item: the original, then its derived files. */
  private suspend fun uploadDraft(
    draft: PreparedImageDraft,
    familyId: String,
    onUploadedBytes: (Long) -> Unit,
  ): UploadedMediaDraft {
    val source = draft.source
    val mediaId = draft.id.canonicalUuid("Media id")
    val prefix = "families/$familyId/media/$mediaId"
    val originalKey = "$prefix/original.${draft.originalExtension}"
    // The original goes first; if it fails, no derived file is uploaded for this item.
    objects.upload(
      ImageStorageBucket.ORIGINALS.wireName,
      originalKey,
      streamSource(source.mimeType, source.byteCount) {
        // A null stream from the resolver becomes a MediaSourceIOException, so retries see an IO
        // failure.
        contentResolver.openInputStream(Uri.parse(source.uri)) ?: throw MediaSourceIOException(null)
      },
      onUploadedBytes,
    )
    val thumbnailKey = "$prefix/derived/thumb.jpg"
    objects.upload(ImageStorageBucket.DERIVED.wireName, thumbnailKey, bytesSource(draft.thumbnailJpeg, "image/jpeg"))
    // The medium WebP is optional and is not recorded in the returned draft.
    draft.mediumWebp?.let {
      objects.upload(ImageStorageBucket.DERIVED.wireName, "$prefix/derived/medium.webp", bytesSource(it, "image/webp"))
    }
    // This stays null when there is no playback file, so storageKeyPlayback is null for images.
    val playbackKey = draft.playbackMp4?.let { file ->
      "$prefix/derived/playback.mp4".also { key ->
        objects.upload(
          ImageStorageBucket.DERIVED.wireName,
          key,
          streamSource("video/mp4", file.length()) { file.inputStream() },
        )
      }
    }
    return UploadedMediaDraft(
      id = mediaId,
      storageKeyOriginal = originalKey,
      storageKeyThumb = thumbnailKey,
      storageKeyPlayback = playbackKey,
      mimeType = source.mimeType.lowercase(),
      mediaType = if (source.mediaType == AddMemoryMediaType.VIDEO) UploadedMediaType.VIDEO else UploadedMediaType.IMAGE,
      width = source.width,
      height = source.height,
      fileSizeBytes = source.byteCount,
      sha256 = source.sha256.lowercase(),
    )
  }

  private fun bytesSource(bytes: ByteArray, contentType: String) =
    streamSource(contentType, bytes.size.toLong()) { bytes.inputStream() }

  /**
   * opener runs on every open, so each retry or resume gets a fresh stream.
   */
  private fun streamSource(contentType: String, byteCount: Long?, opener: () -> InputStream) = object : UploadBodySource {
    override fun getByteCount(): Long? = byteCount

    override fun getContentType(): String = contentType

    // Resumes at offset by skipping. For example, offset 1000 with skips of 600 and then 400 ends
    // the loop; a skip of 0 throws instead of looping forever.
    override fun open(offset: Long): InputStream = opener().also { input ->
      var skipped = 0L
      while (skipped < offset) {
        val step = input.skip(offset - skipped)
        if (step <= 0) throw MediaSourceIOException(null)
        skipped += step
      }
    }
  }

  private suspend fun deleteObjects(bucket: String, keys: List<String>) {
    // Uses the cached token without forcing a refresh; a missing or blank token aborts before any
    // request.
    val accessToken =
      accessTokenProvider(false)
        ?.takeIf(String::isNotBlank)
        ?: throw ImageStorageUploadException.MissingAccessToken()
    // Sends DELETE to storage/v1/object/<bucket> with a JSON body of the form {"prefixes":[keys]}.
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
    // use closes the response; a non-success code reads the body into the rejection that is
    // thrown.
    response.use { response ->
      if (!response.isSuccessful) {
        throw storageUploadRejection(response.code, response.body.string())
      }
    }
  }
}
