package com.bratano.android.features.moments

import com.bratano.android.core.model.MomentMedia
import com.bratano.android.core.model.MomentMediaType

import java.io.File
import java.io.IOException

import kotlinx.coroutines.CoroutineScope

import okhttp3.Request

/**
 * R8's name for the download lambda of the moment's originals (kind 15, the only one the app uses): fetches the
 * original of [media] with the downloader's client into its export directory.
 */
class InterruptibleRunInterruptibleClosure2(
    private val media: MomentMedia,
    private val downloader: MomentOriginalMediaDownloader,
    val kind: Byte,
) : suspend (CoroutineScope) -> DownloadedMomentMedia {
    override suspend fun invoke(scope: CoroutineScope): DownloadedMomentMedia {
        val request = Request.Builder().url(media.originalUrl).build()
        return downloader.callFactory.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException()
            val mimeType = response.body.contentType()?.let { "${it.type}/${it.subtype}" }
                ?: if (media.mediaType == MomentMediaType.VIDEO) "video/mp4" else "image/jpeg"
            downloader.exportDirectory.mkdirs()
            val file = File(downloader.exportDirectory, "${media.id}.${mimeType.substringAfter('/')}")
            file.outputStream().use { output -> response.body.byteStream().copyTo(output) }
            DownloadedMomentMedia(file, mimeType)
        }
    }
}
