package com.bratano.android.features.addmemory

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/** Waits before the storage retries that follow the first and the second failed attempt. */
internal val STORAGE_RETRY_DELAYS_MILLIS = longArrayOf(1_000L, 4_000L)

/** The error for a storage answer that did not store the object. */
internal fun storageUploadRejection(statusCode: Int, responseBody: String): ImageStorageUploadException {
    // Storage reports some errors as 400 with the real status in its JSON body.
    val reported = Regex("\"statusCode\"\\s*:\\s*\"?(\\d{3})").find(responseBody)?.groupValues?.get(1)?.toIntOrNull()
    return when (if (statusCode == 400 && reported != null) reported else statusCode) {
        413 -> ImageStorageUploadException.TooLarge()
        401, 403 -> ImageStorageUploadException.NotPermitted("Storage did not allow this media upload.", null)
        else -> ImageStorageUploadException.Rejected(statusCode)
    }
}

/** True when storage refused the object because it is already there (an earlier attempt stored it). */
internal fun storageResponseIndicatesAlreadyStored(statusCode: Int, responseBody: String): Boolean =
    statusCode == 409 ||
        (statusCode == 400 && (responseBody.contains("\"409\"") || responseBody.contains("Duplicate", ignoreCase = true)))

/** Runs the call without blocking; cancelling the coroutine cancels the call. */
internal suspend fun Call.awaitResponse(): Response = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel() }
    enqueue(
        object : Callback {
            override fun onResponse(call: Call, response: Response) {
                continuation.resume(response)
            }

            override fun onFailure(call: Call, e: IOException) {
                continuation.resumeWithException(e)
            }
        },
    )
}
