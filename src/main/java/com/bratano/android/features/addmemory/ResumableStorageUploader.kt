/*
 * Uploads a known-length source to one bucket path over TUS, retrying up to three attempts. Each
 * attempt reuses a URL remembered under "bucket/path" and the length, or creates one with a POST
 * and remembers it. It then reads the server offset with HEAD and sends PATCH chunks until the
 * offset reaches the length. authorized adds the apikey, bearer token and Tus-Resumable headers to
 * every request. Retryable network or storage failures wait retryDelay(attempt); source read
 * failures end the upload at once.
 */
package com.bratano.android.features.addmemory

import java.io.IOException
import java.util.Base64
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Supabase storage's resumable (TUS) upload: the upload is created once, its URL is kept in the
 * [registry] so a later attempt, even after a restart, continues from the stored offset in 6 MiB chunks.
 */
internal class ResumableStorageUploader(
    private val storageRoot: HttpUrl,
    private val anonKey: String,
    private val accessTokenProvider: suspend (forceRefresh: Boolean) -> String?,
    private val callFactory: OkHttpClient,
    private val registry: FileResumableUploadRegistry,
    private val retryDelay: suspend (Int) -> Unit,
) {
    /**
     * onUploadedBytes gets absolute byte counts: the server offset first, then offset plus bytes
     * written during each chunk. Returns normally once every byte is stored or storage already
     * holds the object.
     */
    suspend fun upload(
        bucket: String,
        path: String,
        source: UploadBodySource,
        onUploadedBytes: (Long) -> Unit,
    ) {
        // The length is needed for the Upload-Length header and the registry lookup.
        val length = requireNotNull(source.byteCount) { "A resumable upload needs the size of its source." }
        val signature = "$bucket/$path"
        var attempt = 0
        while (true) {
            // Attempts are 1, 2, 3. With two retryable failures, retryDelay(1) and retryDelay(2)
            // run, and a third failure is thrown.
            attempt += 1
            // Checked before each attempt, including right after a retry delay.
            currentCoroutineContext().ensureActive()
            val failure = try {
                val remembered = registry.uploadUrl(signature, length)
                // A null from create means the object already exists, so the upload ends with
                // nothing remembered.
                val uploadUrl = remembered
                    ?: create(bucket, path, source.contentType, length)
                    ?: return // already stored
                // Only a freshly created URL is stored, so a later attempt or a restart resumes
                // it.
                if (remembered == null) registry.remember(signature, uploadUrl, length)
                var offset = offset(uploadUrl)
                if (offset == null) {
                    // The key is forgotten in both cases. continue skips retryDelay but still uses
                    // up an attempt.
                    registry.forget(listOf(signature))
                    // A remembered upload expired on the server: start a new one.
                    if (remembered != null) continue
                    // A just-created upload that is already missing is reported as a 404
                    // rejection, then judged by the retry check.
                    throw ImageStorageUploadException.Rejected(404)
                }
                // Reports the resumed offset so progress does not restart from zero.
                onUploadedBytes(offset)
                // Each patch returns the server's new offset. A 15 MiB source from offset 0 sends
                // chunks of 6, 6 and 3 MiB.
                while (offset!! < length) {
                    currentCoroutineContext().ensureActive()
                    val chunk = minOf(CHUNK_BYTES, length - offset)
                    offset = patch(uploadUrl, source, offset, chunk, onUploadedBytes)
                }
                return
            } catch (exception: MediaSourceIOException) {
                // Source read failures are never retried.
                throw ImageStorageUploadException.SourceUnavailable(exception)
            } catch (exception: IOException) {
                // Unreachable storage becomes a Network failure and goes through the retry check
                // below.
                ImageStorageUploadException.Network("The media upload could not reach storage.", exception)
            } catch (exception: ImageStorageUploadException) {
                exception
            }
            if (!failure.isRetryable || attempt >= 3) throw failure
            retryDelay(attempt)
        }
    }

    /** Creates the upload; null when storage already holds the object. */
    private suspend fun create(bucket: String, path: String, contentType: String, length: Long): String? {
        // TUS Upload-Metadata: comma-separated pairs of a key and its Base64 value.
        val metadata = listOf("bucketName" to bucket, "objectName" to path, "contentType" to contentType, "cacheControl" to "31536000")
            .joinToString(",") { (key, value) -> "$key ${Base64.getEncoder().encodeToString(value.toByteArray())}" }
        // Empty POST body; x-upsert false keeps an existing object, and the already-stored reply
        // is then treated as success.
        val request = authorized(storageRoot.newBuilder().addPathSegments("storage/v1/upload/resumable").build())
            .post(ByteArray(0).toRequestBody(null))
            .header("Upload-Length", length.toString())
            .header("Upload-Metadata", metadata)
            .header("x-upsert", "false")
            .build()
        callFactory.newCall(request).awaitResponse().use { response ->
            if (response.isSuccessful) {
                // A success without Location is treated as a rejection carrying the response code.
                val location = response.header("Location") ?: throw ImageStorageUploadException.Rejected(response.code)
                // Location may be relative, so it is resolved against storageRoot. An invalid one
                // throws IllegalArgumentException, which upload does not catch, so it is not
                // retried.
                return requireNotNull(storageRoot.resolve(location)) { "Storage gave an invalid upload location." }.toString()
            }
            val body = response.body.string()
            // The body is read once and used both to detect an already-stored object and to build
            // the rejection.
            if (storageResponseIndicatesAlreadyStored(response.code, body)) return null
            throw storageUploadRejection(response.code, body)
        }
    }

    /** The offset storage has for the upload, or null when the upload no longer exists. */
    private suspend fun offset(uploadUrl: String): Long? {
        val request = authorized(storageRoot.resolve(uploadUrl)!!).head().build()
        // 404 and 410 both mean the upload is gone, so upload forgets it.
        callFactory.newCall(request).awaitResponse().use { response ->
            if (response.code == 404 || response.code == 410) return null
            if (!response.isSuccessful) throw storageUploadRejection(response.code, response.body.string())
            // A missing or non-numeric Upload-Offset counts as 0, so the whole source is sent.
            return response.header("Upload-Offset")?.toLongOrNull() ?: 0L
        }
    }

    private suspend fun patch(
        uploadUrl: String,
        source: UploadBodySource,
        offset: Long,
        chunk: Long,
        onUploadedBytes: (Long) -> Unit,
    ): Long {
        // Adds offset so progress is absolute across chunks.
        val body = ChunkRequestBody(source, offset, chunk) { written -> onUploadedBytes(offset + written) }
        val request = authorized(storageRoot.resolve(uploadUrl)!!)
            .patch(body)
            .header("Upload-Offset", offset.toString())
            .build()
        callFactory.newCall(request).awaitResponse().use { response ->
            if (!response.isSuccessful) throw storageUploadRejection(response.code, response.body.string())
            // The server's Upload-Offset is preferred; without it, the whole chunk is assumed to
            // be accepted.
            return response.header("Upload-Offset")?.toLongOrNull() ?: (offset + chunk)
        }
    }

    private suspend fun authorized(url: HttpUrl): Request.Builder {
        // Never forces a token refresh here. A null or blank token throws MissingAccessToken,
        // which upload's retry check handles.
        val accessToken = accessTokenProvider(false)?.takeIf { it.isNotBlank() }
            ?: throw ImageStorageUploadException.MissingAccessToken()
        return Request.Builder()
            .url(url)
            .header("apikey", anonKey)
            .header("Authorization", "Bearer $accessToken")
            .header("Tus-Resumable", "1.0.0")
    }

    private companion object {
        /**
         * 6 MiB is 6,291,456 bytes; the last chunk is whatever remains.
         */
        const val CHUNK_BYTES = 6L * 1024 * 1024
    }
}
