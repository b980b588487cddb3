/*
 * Owns an HTTP client, an IO dispatcher and a cache subdirectory for exported moment media, and
 * removes exported files only from that directory.
 */
package com.bratano.android.features.moments

import android.content.Context

import java.io.File

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

import okhttp3.OkHttpClient

class MomentOriginalMediaDownloader(context: Context) {
    val callFactory: OkHttpClient = OkHttpClient()
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    val exportDirectory = File(context.applicationContext.cacheDir, "moment-exports")

    /**
     * Null media, a null file, or a parent whose path differs from exportDirectory returns early.
     * The boolean result of File.delete is ignored.
     */
    fun delete(media: DownloadedMomentMedia?) {
        // Only files placed directly in the export directory are removed.
        val file = media?.file?.takeIf { value -> value.parentFile == exportDirectory } ?: return
        file.delete()
    }
}
