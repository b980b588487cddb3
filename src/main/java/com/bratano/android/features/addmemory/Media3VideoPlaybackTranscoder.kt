/*
 * Converts a video into a resized H.264/AAC file. transcode switches to the main thread and makes
 * the output directory. It then builds a Transformer whose listener gets the continuation and
 * output file, and an edited item with one Presentation effect. It registers cancellation cleanup
 * before starting. The coroutine stays suspended until something holding the continuation resumes
 * it; only the listener and the cancellation handler receive it.
 */
package com.bratano.android.features.addmemory

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.UnstableApi
import androidx.media3.effect.Presentation
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.Effects
import androidx.media3.transformer.Transformer
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Makes a video's playback file with media3 Transformer: H.264/AAC MP4, its short side at most [maxShortSide]
 * pixels. Transformer runs on the main looper; a cancelled transcode stops and leaves no file.
 */
@OptIn(UnstableApi::class)
class Media3VideoPlaybackTranscoder(
    private val context: Context,
    private val maxShortSide: Int = 720,
) {
    /**
     * The Transformer is built, started and cancelled on the main looper; the caller's dispatcher
     * is restored once the coroutine resumes.
     */
    suspend fun transcode(source: Uri, outputFile: File): File = withContext(Dispatchers.Main) {
        // Makes any missing parent directories for the absolute output path; the mkdirs result is
        // not checked.
        outputFile.parentFile?.mkdirs()
        suspendCancellableCoroutine { continuation ->
            val transformer = Transformer.Builder(context)
                .setVideoMimeType(MimeTypes.VIDEO_H264)
                .setAudioMimeType(MimeTypes.AUDIO_AAC)
                .addListener(Media3VideoPlaybackTranscoderTranscodeListenerClosure2x2x1(continuation, outputFile))
                .build()
            // No audio processors; the only video effect is a Presentation keyed on maxShortSide.
            val item = EditedMediaItem.Builder(MediaItem.fromUri(source))
                .setEffects(Effects(emptyList(), listOf(Presentation.createForShortSide(maxShortSide))))
                .build()
            // The cancellation handler may run on any thread, so cancel and delete are posted to
            // the main looper. Cancelling first stops writing before the partial file is removed.
            continuation.invokeOnCancellation {
                Handler(Looper.getMainLooper()).post {
                    transformer.cancel()
                    outputFile.delete()
                }
            }
            // Started last, so the cancellation handler is already in place if the coroutine is
            // cancelled right after start.
            transformer.start(item, outputFile.absolutePath)
        }
    }
}
