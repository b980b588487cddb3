/*
 * Turns each selected media item into a PreparedImageDraft on the given dispatcher, in input
 * order. An image is decoded with a sample size, oriented by EXIF, then scaled to a 1600 px medium
 * and a 512 px thumbnail. A video gets a poster from its first frame and, with a transcoder, a
 * transcoded file in playbackDirectory or the system temp directory. Failures become
 * ImageMediaPreparationException or VideoMediaPreparationException, while cancellation passes
 * through. Each draft takes one newId; a transcoded video takes a second one for its file name.
 */
package com.bratano.android.features.addmemory

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Makes the derived files of selected media before upload: for an image a 512 px JPEG thumbnail and
 * a 1600 px WebP, for a video a JPEG poster and, given a [transcoder], a playback MP4 (else the original is
 * the playback file).
 */
class MediaDraftPreparer(
    private val contentResolver: ContentResolver,
    private val newId: () -> String = { UUID.randomUUID().toString() },
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val transcoder: Media3VideoPlaybackTranscoder? = null,
    private val playbackDirectory: File? = null,
) {
    // Same size and order as the input, and empty for empty input; one failing item aborts the
    // whole list.
    suspend fun prepare(media: List<AddMemorySelectedMedia>): List<PreparedImageDraft> = withContext(dispatcher) {
        // The decoding below blocks and can't be cancelled, so the coroutine is checked before
        // each item.
        media.map { item ->
            currentCoroutineContext().ensureActive()
            when (item.mediaType) {
                AddMemoryMediaType.IMAGE -> prepareImage(item)
                AddMemoryMediaType.VIDEO -> prepareVideo(item)
            }
        }
    }

    // Opens the URI up to three times (bounds, pixels, EXIF), since each stream is used up by its
    // read.
    private fun prepareImage(media: AddMemorySelectedMedia): PreparedImageDraft {
        val uri = Uri.parse(media.uri)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw ImageMediaPreparationException()
        // Sample example: a 5000 px long edge gives 2500 at 1 (still ≥1600), then 1250 at 2, so
        // inSampleSize is 2; a 3000 px edge stops at 1.
        val source = contentResolver.openInputStream(uri)?.use { input ->
            BitmapFactory.decodeStream(
                input,
                null,
                BitmapFactory.Options().apply {
                    // Doubles the sample size while the halved long edge stays at or above 1600 px.
                    inSampleSize = generateSequence(1) { it * 2 }
                        .first { bounds.outWidth.coerceAtLeast(bounds.outHeight) / (it * 2) < 1_600 }
                    inPreferredConfig = Bitmap.Config.ARGB_8888
                },
            )
        } ?: throw ImageMediaPreparationException()
        // A missing stream or unreadable EXIF falls back to no rotation and no flip, so
        // orientation never fails the image.
        val orientation = runCatching {
            contentResolver.openInputStream(uri)?.use { input ->
                val exif = ExifInterface(input)
                ImageOrientation(exif.rotationDegrees, exif.isFlipped)
            }
        }.getOrNull() ?: ImageOrientation(0, false)
        return try {
            val oriented = source.orientImage(orientation)
            // The thumbnail is scaled from the medium: 4000x3000 oriented gives a 1600x1200 medium
            // and a 512x384 thumbnail.
            val medium = oriented.scaleImage(1_600)
            val thumbnail = medium.scaleImage(512)
            // A WebP failure only leaves mediumWebp null, but a thumbnail failure throws; images
            // never carry playbackMp4.
            PreparedImageDraft(
                id = newId(),
                source = media,
                originalExtension = media.displayName.normalizedMediaExtension(media.mimeType),
                thumbnailJpeg = thumbnail.encodeJpeg(),
                mediumWebp = runCatching { medium.encodeBitmap(Bitmap.CompressFormat.WEBP) }.getOrNull(),
                playbackMp4 = null,
            )
        } catch (error: ImageMediaPreparationException) {
            // Already the right type, so it is rethrown unchanged; any other Exception is wrapped
            // below.
            throw error
        } catch (error: Exception) {
            throw ImageMediaPreparationException()
        }
    }

    private suspend fun prepareVideo(media: AddMemorySelectedMedia): PreparedImageDraft {
        val retriever = MediaMetadataRetriever()
        // A null descriptor, a null frame or any exception all yield null, which the elvis after
        // finally turns into VideoMediaPreparationException.
        val poster = try {
            // A known declared length reads only that slice of the descriptor; a negative
            // (unknown) length reads the whole descriptor.
            contentResolver.openAssetFileDescriptor(Uri.parse(media.uri), "r")?.use { asset ->
                if (asset.declaredLength >= 0) {
                    retriever.setDataSource(asset.fileDescriptor, asset.startOffset, asset.declaredLength)
                } else {
                    retriever.setDataSource(asset.fileDescriptor)
                }
                retriever.getFrameAtTime(0L)
            }
        } catch (error: Exception) {
            null
        } finally {
            // Released whether or not the frame was read; a failing release is ignored.
            runCatching { retriever.release() }
        } ?: throw VideoMediaPreparationException()
        // The poster becomes a 512 px long-edge JPEG; videos never get a mediumWebp.
        return PreparedImageDraft(
            id = newId(),
            source = media,
            originalExtension = media.displayName.normalizedMediaExtension(media.mimeType),
            thumbnailJpeg = runCatching { poster.scaleImage(512).encodeJpeg() }.getOrNull()
                ?: throw VideoMediaPreparationException(),
            mediumWebp = null,
            playbackMp4 = transcoder?.let { videoTranscoder ->
                val id = newId()
                try {
                    // Without a transcoder, playbackMp4 stays null. The output is named by the
                    // second id.
                    videoTranscoder.transcode(Uri.parse(media.uri), File(playbackDirectory ?: File(System.getProperty("java.io.tmpdir")), "$id.mp4"))
                } catch (cancelled: CancellationException) {
                    // Rethrown so cancellation is not reported as a preparation failure.
                    throw cancelled
                } catch (_: Exception) {
                    throw VideoMediaPreparationException()
                }
            },
        )
    }
}
