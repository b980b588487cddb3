/*
 * Uploads one media object to the storage REST endpoint unless the registry already records its
 * key as stored. Sources whose size is known and above 6 MiB are handed to
 * ResumableStorageUploader. All other sources, including those of unknown size, are sent as one
 * POST that is retried. After either path returns normally, the key is marked in the registry, so
 * later calls skip it.
 */
package com.bratano.android.features.addmemory

import java.io.IOException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import com.bratano.android.AndroidAppGraph

class StorageObjectUploader internal constructor(
    private val storageRoot: HttpUrl,
    private val anonKey: String,
    private val accessTokenProvider: suspend (forceRefresh: Boolean) -> String?,
    private val callFactory: OkHttpClient,
    private val registry: FileResumableUploadRegistry,
    private val retryDelay: suspend (Int) -> Unit,
) {
    /**
     * The resumable uploader shares this instance's token provider, HTTP client, registry and
     * retry delay.
     */
    private val resumable = ResumableStorageUploader(
        storageRoot = storageRoot,
        anonKey = anonKey,
        accessTokenProvider = accessTokenProvider,
        callFactory = callFactory,
        registry = registry,
        retryDelay = retryDelay,
    )

    suspend fun upload(
        bucket: String = "family-media-derived",
        path: String,
        source: UploadBodySource,
        onUploadedBytes: (Long) -> Unit = {},
    ) {
        // The registry key joins bucket and path, e.g. "family-media-derived/a/b.jpg".
        val objectKey = "$bucket/$path"
        val totalBytes = source.byteCount
        // An already stored object reports its full size as uploaded and makes no network call.
        if (registry.isStored(objectKey)) {
            totalBytes?.let(onUploadedBytes)
            return
        }

        // Objects larger than 6 MiB go through the resumable upload.
        if (totalBytes != null && totalBytes > 6_291_456L) {
            resumable.upload(
                bucket = bucket,
                path = path,
                source = source,
                onUploadedBytes = onUploadedBytes,
            )
        } else {
            // A source of exactly 6_291_456 bytes, or one with a null byteCount, goes this way;
            // progress is reported only once, after the request succeeds.
            uploadInOneRequest(
                bucket = bucket,
                path = path,
                source = source,
            )
            totalBytes?.let(onUploadedBytes)
        }

        // Reached only if no exception was thrown, including when storage said the object already
        // existed.
        registry.markStored(objectKey)
    }

    private suspend fun uploadInOneRequest(
        bucket: String,
        path: String,
        source: UploadBodySource,
    ) {
        // Each slash-separated part of path becomes its own encoded segment.
        val url = storageRoot.newBuilder()
            .addPathSegments("storage/v1/object")
            .addPathSegment(bucket)
            .apply { path.split('/').forEach(::addPathSegment) }
            .build()
        var attempt = 0
        while (true) {
            attempt += 1
            currentCoroutineContext().ensureActive()
            // A token is fetched on every attempt; a null or blank token fails at once without a
            // retry.
            val accessToken = accessTokenProvider(false)
                ?.takeIf { it.isNotBlank() }
                ?: throw ImageStorageUploadException.MissingAccessToken()
            // Holds null on success, otherwise the exception whose retryability decides the next
            // step.
            val failure = try {
                val request = Request.Builder()
                    .url(url)
                    .method("POST", SourceRequestBody(source))
                    .header("Cache-Control", "max-age=31536000")
                    .header("apikey", anonKey)
                    .header("Authorization", "Bearer $accessToken")
                    .header("x-upsert", "false")
                    .build()
                val response = callFactory.newCall(request).awaitResponse()
                response.use { response ->
                    if (response.isSuccessful) {
                        null
                    } else {
                        // The body is read inside use, before the response is closed.
                        val responseBody = response.body.string()
                        if (storageResponseIndicatesAlreadyStored(
                                statusCode = response.code,
                                responseBody = responseBody,
                            )
                        ) {
                            // An object that storage reports as already present counts as a
                            // successful upload.
                            return
                        }
                        storageUploadRejection(response.code, responseBody)
                    }
                }
            } catch (exception: MediaSourceIOException) {
                // Source read failures are caught before the general IOException branch, so they
                // end the upload instead of being retried.
                throw ImageStorageUploadException.SourceUnavailable(exception)
            } catch (exception: IOException) {
                // Network failures are returned as failures rather than thrown, so the retry rules
                // below apply to them.
                ImageStorageUploadException.Network("The media upload could not reach storage.", exception)
            }

            if (failure == null) {
                return
            }
            // At most three requests are made, with retryDelay(1) and retryDelay(2) between them.
            if (!failure.isRetryable || attempt >= 3) {
                throw failure
            }
            retryDelay(attempt)
        }
    }
}
