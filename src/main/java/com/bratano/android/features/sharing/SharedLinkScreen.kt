/*
 * Shows a shared link's page and layers two other views on it through remembered state. Setting
 * ownMomentId swaps the whole screen for the moment detail, and back or delete clears it again.
 * Setting viewer opens a full-width dialog with a pager over the chosen media, and dismissing the
 * dialog sets viewer back to null. SharedMediaViewerPage draws one media item: a video player when
 * a playback URL exists, otherwise a fitted image.
 */
package com.bratano.android.features.sharing

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import coil3.compose.AsyncImage

import com.bratano.android.R
import com.bratano.android.core.model.SharedMedia
import com.bratano.android.core.network.AnalyticsMomentSurface
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.moments.MediaViewerVideoPage
import com.bratano.android.features.moments.MomentDetailRepository
import com.bratano.android.features.moments.MomentDetailScreen
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.i18n.rememberAppStrings

/**
 * The shared-link viewer opened from a deep link: the link's moments, a moment's shared media in a pager
 * (drag down to dismiss), and - signed in - a moment the viewer may open as their own, in the moment detail.
 */
@Composable
fun SharedLinkScreen(
    route: SharedLinkRoute,
    repository: SharingRepository,
    momentDetailRepository: MomentDetailRepository,
    addMemoryRepository: AddMemoryRepository,
    isSignedIn: Boolean,
    onClose: () -> Unit,
) {
    val strings = rememberAppStrings()
    // Non-null while the viewer has one of their own moments open; only the signed-in callback
    // below sets it.
    val ownMomentId = remember { mutableStateOf<String?>(null) }
    // The media list and the index the pager opens on; null means no viewer dialog.
    val viewer = remember { mutableStateOf<Pair<List<SharedMedia>, Int>?>(null) }
    val own = ownMomentId.value
    if (own != null) {
        MomentDetailScreen(
            momentDetailRepository,
            addMemoryRepository,
            momentId = own,
            surface = AnalyticsMomentSurface.SHARE,
            onBack = { ownMomentId.value = null },
            sharingEnabled = false,
            sharingRepository = repository,
            onMomentChanged = {},
            onMomentDeleted = { ownMomentId.value = null },
        )
        // The early return keeps the shared page and the viewer dialog out of composition while
        // the detail is up; both return when ownMomentId is null again.
        return
    }
    SharedLinkPage(
        route,
        repository,
        if (isSignedIn) { momentId -> ownMomentId.value = momentId } else null,
        { media, index -> viewer.value = media to index },
        onClose,
    )
    val shown = viewer.value
    if (shown != null) {
        val onDismiss = { viewer.value = null }
        Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            val scope = rememberCoroutineScope()
            // These are created inside the dialog content, so each opening starts undragged with
            // the pager on shown.second. Tapping the third of five items gives index 2 and a
            // 5-page pager opened on page 2.
            val dragOffset = remember { Animatable(0f) }
            val pagerState = rememberPagerState(shown.second) { shown.first.size }
            val density = LocalDensity.current
            // Both distances go from dp to pixels with the screen density; at density 2.0 they are
            // 640 and 320 px.
            SharedMediaViewerContent(
                dragOffset,
                with(density) { 320.dp.toPx() },
                strings,
                pagerState,
                scope,
                with(density) { 160.dp.toPx() },
                onDismiss,
                shown.first,
            )
        }
    }
}

/** One page of the shared media viewer: a playable video, or the photo fitted to the screen. */
@Composable
internal fun SharedMediaViewerPage(
    media: SharedMedia,
    strings: AndroidAppStrings,
    fillSize: Boolean,
) {
    val playbackUrl = media.playbackUrl
    // A video without a playback URL falls through to the image branch and shows its displayUrl.
    if (media.isVideo && playbackUrl != null) {
        MediaViewerVideoPage(media.id, playbackUrl, media.displayUrl, true)
    } else {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            AsyncImage(
                model = media.displayUrl,
                contentDescription = strings.get(R.string.moment_fullscreen_photo),
                modifier = if (fillSize) Modifier.fillMaxSize() else Modifier.fillMaxSize().padding(horizontal = 8.dp),
                contentScale = ContentScale.Fit,
            )
        }
    }
}
