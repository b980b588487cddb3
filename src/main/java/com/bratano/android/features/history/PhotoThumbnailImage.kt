/*
 * Shows a phone photo or video thumbnail from its content URI with Coil's AsyncImage. The
 * painter's state is tracked so the content description follows the load: the loading text while
 * loading, the fallback text after an error, and none once drawn.
 */
package com.bratano.android.features.history

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter

/** A phone photo's or video's thumbnail from its content URI (written for the location-aware grid's cells). */
@Composable
internal fun PhotoThumbnailImage(
    contentUri: String,
    modifier: Modifier,
    loadingContentDescription: String?,
    errorFallbackContentDescription: String?,
    centerInside: Boolean,
) {
    // Keyed on contentUri, so a new URI starts from Empty and carries no label over from the
    // previous image.
    var state by remember(contentUri) { mutableStateOf<AsyncImagePainter.State>(AsyncImagePainter.State.Empty) }
    // centerInside shows the whole image with Inside, and otherwise the cell is filled by
    // cropping.
    AsyncImage(
        model = contentUri,
        contentDescription = when (state) {
            is AsyncImagePainter.State.Loading -> loadingContentDescription
            is AsyncImagePainter.State.Error -> errorFallbackContentDescription
            else -> null
        },
        modifier = modifier,
        contentScale = if (centerInside) ContentScale.Inside else ContentScale.Crop,
        onState = { state = it },
    )
}
