/*
 * Saves a moment's media in two steps. First it downloads the media on the downloader's
 * dispatcher. Then it runs a second step on the IO dispatcher with the media, this saver and the
 * downloaded result.
 */
package com.bratano.android.features.moments

import android.content.ContentResolver
import android.content.Context
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.features.map.FamilyMapFamilyMapClosure4x1
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MomentGallerySaver(
    context: Context,
    private val downloader: MomentOriginalMediaDownloader,
) {
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Taken from the application context, so the saver does not hold on to the context it was
     * given.
     */
    internal val resolver: ContentResolver = context.applicationContext.contentResolver

    suspend fun save(media: MomentMedia) {
        val downloadedMedia = withContext(
            downloader.ioDispatcher,
            InterruptibleRunInterruptibleClosure2(media, downloader, 15),
        )
        try {
            withContext(ioDispatcher, FamilyMapFamilyMapClosure4x1(media, this, downloadedMedia, 7))
        } finally {
            downloader.delete(downloadedMedia)
        }
    }
}
