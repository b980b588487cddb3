/*
 * Supplies the add-memory flow's user-facing error text and the Compose pieces of its media step:
 * picked-item cells, a full-screen swipe preview, the picker card, a progress bar and a per-moment
 * grid. The cells, pager and grid only raise callbacks (open, remove, cover, move); the caller
 * owns the list of picked items and passes it back in, so a removal shows up when the caller
 * recomposes with the shorter list. The preview pager chooses an image or a video page for each
 * item, and only the page on screen keeps a video player alive.
 */
package com.bratano.android.features.addmemory

import androidx.annotation.OptIn
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.compose.PlayerSurface
import coil3.compose.AsyncImage
import com.bratano.android.R
import com.bratano.android.core.designsystem.BrataNoShapes
import com.bratano.android.core.designsystem.CardSurface
import com.bratano.android.features.uploads.MomentUploadQueueKt
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.i18n.rememberAppStrings
import com.bratano.android.ui.VideoPlayBadge

/** The message shown for a failed add-memory or add-media action. */
fun addMemoryErrorMessage(strings: AndroidAppStrings, error: Throwable): String = when (error) {
    is UserFacingAddMemoryError -> strings.get(error.messageRes)
    // A failed require() carries a message written for the user (e.g. noMediaAddedMessage).
    is IllegalArgumentException -> error.message?.takeIf(String::isNotBlank)
        ?: MomentUploadQueueKt.uploadFailureMessage(strings, error)
    else -> MomentUploadQueueKt.uploadFailureMessage(strings, error)
}

/** The ⋮ mark inside a thumbnail's menu button. */
val surfaceContent: @Composable () -> Unit = {
    Box(Modifier.padding(4.dp), contentAlignment = Alignment.Center) {
        // With a null description, accessibility services skip the mark itself.
        Icon(painterResource(R.drawable.ic_more_vert), contentDescription = null, modifier = Modifier.size(20.dp))
    }
}

/** A picked item on the media step: tap to open it full screen; the corner button takes it out. */
@Composable
fun SelectedMediaCell(
    media: AddMemorySelectedMedia,
    enabled: Boolean,
    onOpen: () -> Unit,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val strings = rememberAppStrings()
    // Decides the spoken wording of both the tile and its remove button, so a video is never
    // announced as a photo.
    val isVideo = media.mediaType == AddMemoryMediaType.VIDEO
    Box(modifier.aspectRatio(1f)) {
        // The tile fills the square Box, opens the item on tap, and states whether it is a photo
        // or a video.
        Surface(
            Modifier.fillMaxSize().clickable(onClickLabel = strings.get(R.string.add_memory_open_full_screen), onClick = onOpen)
                .semantics { contentDescription = strings.get(if (isVideo) R.string.add_memory_preview_video else R.string.add_memory_preview_photo) },
            shape = BrataNoShapes.Thumbnail,
            color = MaterialTheme.colorScheme.surfaceVariant,
        ) {
            AddMemoryMediaContentLambda(media)()
        }
        // Declared after the tile, so it is drawn above it in the top end corner and takes the
        // taps there; with enabled false this button ignores taps while the tile still opens.
        Surface(
            onClick = onRemove,
            enabled = enabled,
            modifier = Modifier.align(Alignment.TopEnd).padding(4.dp).size(28.dp)
                .semantics { contentDescription = strings.get(if (isVideo) R.string.add_memory_remove_selected_video else R.string.add_memory_remove_selected_photo) },
            shape = CircleShape,
            color = MaterialTheme.colorScheme.surface.copy(alpha = 0.85f),
        ) {
            Box(contentAlignment = Alignment.Center) { Text("\u00D7", style = MaterialTheme.typography.titleMedium) }
        }
    }
}

/** The picked items full screen, opened at [initialUri]: swipe between them, remove one, close. */
@Composable
fun SelectedMediaPager(
    items: List<AddMemorySelectedMedia>,
    initialUri: String,
    enabled: Boolean,
    onRemove: (AddMemorySelectedMedia) -> Unit,
    onClose: () -> Unit,
) {
    val strings = rememberAppStrings()
    // The pager opens at the item whose uri equals initialUri; indexOfFirst gives -1 when none
    // matches, which coerceAtLeast turns into page 0. Example: items a, b, c with initialUri b
    // start on page 1.
    val pagerState = rememberPagerState(items.indexOfFirst { it.uri == initialUri }.coerceAtLeast(0)) { items.size }
    Surface(Modifier.fillMaxSize().semantics { paneTitle = strings.get(R.string.add_memory_preview) }, color = Color.Black) {
        Box(Modifier.fillMaxSize()) {
            // Keying pages by uri lets the pager keep each page's state with its item when a
            // removal shifts the later items one page left.
            HorizontalPager(pagerState, Modifier.fillMaxSize(), key = { items[it].uri }) { page ->
                val media = items[page]
                if (media.mediaType == AddMemoryMediaType.VIDEO) {
                    // Only the page equal to currentPage gets true, so neighbouring pages that the
                    // pager composes show a badge instead of playing.
                    SelectedVideoPage(media, page == pagerState.currentPage)
                } else {
                    SelectedImagePage(media)
                }
            }
            Row(
                Modifier.fillMaxWidth().align(Alignment.TopCenter).padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TextButton(onClose, Modifier.semantics { contentDescription = strings.get(R.string.add_memory_close_preview) }) {
                    AddMemoryScreenLambda25(strings, 15)(this)
                }
                // The counter is 1-based: currentPage 0 of three items reads 1 / 3.
                Text("${pagerState.currentPage + 1} / ${items.size}", color = Color.White, fontWeight = FontWeight.SemiBold)
                // getOrNull covers a currentPage past the end of the list, for example just after
                // the last item is removed; Remove is then disabled instead of throwing.
                val current = items.getOrNull(pagerState.currentPage)
                TextButton({ current?.let(onRemove) }, enabled = enabled && current != null) {
                    AddMemoryScreenLambda25(strings, 14)(this)
                }
            }
        }
    }
}

/** An image of the preview pager, fitted to the screen. */
@Composable
fun SelectedImagePage(media: AddMemorySelectedMedia) {
    // Fit scales the whole image into the screen without cropping, leaving the black background
    // around it.
    AsyncImage(media.uri, media.displayName, Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
}

/** A video of the preview pager: it plays while its page is the current one. */
@OptIn(UnstableApi::class)
@Composable
fun SelectedVideoPage(media: AddMemorySelectedMedia, isCurrentPage: Boolean) {
    val strings = rememberAppStrings()
    val context = LocalContext.current
    // Returning here takes the player code below out of composition, so a page that stops being
    // current disposes its player through the effect below.
    if (!isCurrentPage) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { VideoPlayBadge() }
        return
    }
    // Built once per uri and kept across recompositions; prepare with playWhenReady set starts
    // playback as soon as the media is ready.
    val player = remember(media.uri) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(media.uri))
            prepare()
            playWhenReady = true
        }
    }
    // Releases the player when the page leaves composition or stops being current, so swiping
    // through videos does not leave players running.
    DisposableEffect(player) { onDispose { player.release() } }
    PlayerSurface(player, Modifier.fillMaxSize().semantics { contentDescription = strings.get(R.string.add_memory_playing_selected_video) })
}

/** A bar under the media step's card while picked items are read and grouped. */
@Composable
fun AddMemoryMediaProgress(progress: Boolean) {
    // Draws nothing and takes no space when progress is false.
    if (progress) LinearProgressIndicator(Modifier.fillMaxWidth())
}

/** The media step's card that opens the photo picker; a spinner while picked items are read. */
@Composable
fun ChooseMediaCard(busy: Boolean, onClick: () -> Unit) {
    val strings = rememberAppStrings()
    CardSurface(Modifier.fillMaxWidth()) {
        // The click is disabled while busy, so the picker cannot be opened again while the last
        // picked items are still being read.
        Column(
            Modifier.fillMaxWidth().clickable(enabled = !busy, onClick = onClick).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Box(Modifier.size(48.dp), contentAlignment = Alignment.Center) {
                AddMemoryScreenLambda93(2, busy)()
            }
            Text(strings.get(R.string.add_memory_choose_photos), style = MaterialTheme.typography.titleMedium)
        }
    }
}

/**
 * One moment's items when there is a choice to make: the cover ([onCoverSelected]), a move to another of
 * [otherMoments] (id to 1-based number; [onMove] gets the item and the moment id) or taking an item out
 * ([onRemove]).
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MomentMediaGrid(
    media: List<AddMemorySelectedMedia>,
    momentNumber: Int,
    coverMediaId: String?,
    otherMoments: List<Pair<String, Int>>,
    canChooseCover: Boolean,
    onOpen: (AddMemorySelectedMedia) -> Unit,
    onCoverSelected: (String) -> Unit,
    onMove: (String, String) -> Unit,
    onRemove: (String) -> Unit,
) {
    val strings = rememberAppStrings()
    FlowRow(
        Modifier.fillMaxWidth().semantics { contentDescription = strings.get(R.string.add_memory_moment_of, momentNumber, momentNumber) },
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The callbacks adapt to the item lambda's shapes. Open looks the item up by uri and
        // ignores an unknown uri. Remove and cover ignore a null uri. Move receives the moment id
        // first and the uri second, then swaps them into onMove(item, moment id). The lists are
        // passed as fresh ArrayList copies.
        AddMemoryMediaItemLambda(
            ArrayList(media),
            coverMediaId,
            strings,
            { uri -> media.firstOrNull { it.uri == uri }?.let(onOpen) },
            media.size,
            ArrayList(otherMoments),
            canChooseCover,
            { uri -> uri?.let(onRemove) },
            { uri -> uri?.let(onCoverSelected) },
            { momentId, uri -> onMove(uri as String, momentId as String) },
        )(this)
    }
}
