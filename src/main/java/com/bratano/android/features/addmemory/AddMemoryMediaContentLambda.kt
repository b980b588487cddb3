/*
 * Draws one selected media item in one of two forms, chosen by which constructor built it: a
 * cropped thumbnail with a play badge on videos (classId 0), or the full page from
 * SelectedImagePage (classId 1).
 */
package com.bratano.android.features.addmemory

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

import coil3.compose.AsyncImage

import com.bratano.android.ui.VideoPlayBadge
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment

internal class AddMemoryMediaContentLambda private constructor(
    private val media: AddMemorySelectedMedia,
    private val classId: Byte,
) : @Composable () -> Unit {
    constructor(media: AddMemorySelectedMedia) : this(media, 0.toByte())

    /**
     * The Int argument is never read; it only selects this constructor, which fixes classId at 1.
     */
    constructor(media: AddMemorySelectedMedia, i: Int) : this(media, 1.toByte())

    @Composable
    override fun invoke() = when (classId.toInt()) {
        // A thumbnail: the image cropped to the cell, with a play badge on a video.
        0 -> {
            Box(contentAlignment = Alignment.Center) {
                // The image has no content description of its own, because in
                // AddMemoryMediaItemLambda the enclosing Surface carries the spoken label.
                AsyncImage(
                    media.uri,
                    null,
                    Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
                if (media.mediaType === AddMemoryMediaType.VIDEO) {
                    VideoPlayBadge()
                }
            }
        }

        else -> SelectedImagePage(media)
    }
}
