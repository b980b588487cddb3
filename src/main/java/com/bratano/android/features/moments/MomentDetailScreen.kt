package com.bratano.android.features.moments

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.compose.PlayerSurface

import coil3.compose.AsyncImage

import com.bratano.android.R
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.i18n.rememberAppStrings
import com.bratano.android.ui.VideoPlayBadge

import java.time.Instant
import java.time.ZoneId

/** HTTP codes with which storage rejects an expired or revoked signed media URL. */
@JvmField
val SIGNED_URL_REJECTION_CODES: List<Int> = listOf(400, 401, 403)

/** True while a share of the moment is being prepared, so the share button waits. */
fun isSharingNow(shareSheetOpen: MutableState<Boolean>, preparing: MutableState<Boolean>): Boolean =
    shareSheetOpen.value || preparing.value

/** The date of a merge candidate in its own time zone. */
fun formatMomentMergeDate(strings: AndroidAppStrings, occurredAt: Instant, timezone: String): String =
    com.bratano.android.i18n.formatDate(
        strings,
        occurredAt,
        runCatching { ZoneId.of(timezone) }.getOrDefault(ZoneId.systemDefault()),
    )

/** A photo of the viewer, fitted to the screen; a failed load is reported once through [onLoadError]. */
@Composable
fun MomentImageViewerPage(
    media: MomentMedia,
    position: String,
    onLoadError: (Throwable) -> Unit,
) {
    val strings = rememberAppStrings()
    AsyncImage(
        model = media.displayUrl,
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize()
            .semantics(properties = remember(strings, position) { MomentMediaSemantics(strings, position, 2) }),
        contentScale = ContentScale.Fit,
        onError = { state -> onLoadError(state.result.throwable) },
    )
}

/** A video of the viewer: it plays only while its page is the current one. */
@Composable
fun MomentVideoViewerPage(
    media: MomentMedia,
    position: String,
    isCurrentPage: Boolean,
) {
    val source = media.playbackUrl ?: media.originalUrl
    MediaViewerVideoPage(position, source, media.id, isCurrentPage)
}

/** Plays [source] in an ExoPlayer held for this page; the player is released when the page leaves. */
@Composable
fun MediaViewerVideoPage(
    position: String,
    source: String,
    mediaKey: String,
    isActive: Boolean,
) {
    val context = LocalContext.current
    val strings = rememberAppStrings()
    val player = remember(mediaKey) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(source))
            prepare()
        }
    }
    val isPlaying = remember(player) { mutableStateOf(false) }
    DisposableEffect(player) {
        onDispose { player.release() }
    }
    LaunchedEffect(player, isActive) {
        player.playWhenReady = isActive
        if (!isActive) PlayerStopAction(player, 0)()
        isPlaying.value = isActive
    }
    Box(
        Modifier
            .fillMaxSize()
            .semantics(properties = MomentMediaSemantics(strings, position, 1)),
        contentAlignment = Alignment.Center,
    ) {
        PlayerSurface(player = player, modifier = Modifier.fillMaxSize())
        if (!isPlaying.value) {
            VideoPlayBadge()
        }
    }
}
