/*
 * Builds the full-screen players for moments: Catch Up over the new moments of one album or
 * everything, and a player over any given moment list. Both build a CatchUpPlayerState and hand it
 * to CatchUpPlayerDialog, which shows either the player or the detail of a moment opened from it.
 * The state drives navigation and loading; the dialog keeps only which moment detail is open,
 * reset whenever the state changes.
 */
package com.bratano.android.features.catchup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.bratano.android.R
import com.bratano.android.core.model.CatchUpPage
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.core.network.AnalyticsCatchUpEntry
import com.bratano.android.core.network.AnalyticsService
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.moments.LocalUnseenMoments
import com.bratano.android.features.moments.MomentDetailRepository
import com.bratano.android.features.sharing.SharingRepository

/**
 * Catch Up on the new Moments of [request] (one album, or everything), as a full-screen player over the
 * map; [onClose] leaves it.
 */
@Composable
fun CatchUpPlayer(
    request: CatchUpRequest,
    repository: CatchUpRepository,
    momentDetailRepository: MomentDetailRepository,
    onClose: () -> Unit,
    addMemoryRepository: AddMemoryRepository,
    sharingRepository: SharingRepository,
    canMutate: Boolean,
    analytics: AnalyticsService,
) {
    // rememberCatchUpPlayerState builds the state from the request, repository and analytics.
    val state = rememberCatchUpPlayerState(request, repository, analytics)
    // Without an album name the generic Catch Up title is used; media refreshes go to the Catch Up
    // repository and edits are not reported since onChanged is empty.
    CatchUpPlayerDialog(
        state,
        request.albumName ?: stringResource(R.string.catch_up_title),
        rememberMoreNewCount(state, repository),
        repository::refreshMedia,
        momentDetailRepository,
        addMemoryRepository,
        sharingRepository,
        canMutate,
        onClose,
        {},
    )
}

/**
 * Plays a Moment list (e.g. a place's Moments) from its start Moment, hydrating media on demand;
 * [onClose] gets the last Moment in view, [onChanged] follows edits made in a Moment's detail.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun MomentListPlayer(
    playback: MomentListPlayback,
    momentRepository: MomentDetailRepository,
    onClose: (String?) -> Unit,
    addMemoryRepository: AddMemoryRepository,
    sharingRepository: SharingRepository,
    sharingEnabled: Boolean,
    onChanged: () -> Unit,
) {
    // The unseen-moments holder is read from the composition and captured in the new state.
    val unseenMoments = LocalUnseenMoments.current
    val scope = rememberCoroutineScope()
    // Keyed on playback, so a new list rebuilds the state; the request is null, the entry is LIST,
    // and each moment loads on demand through loadForPlayback.
    val state = remember(playback) {
        CatchUpPlayerState(
            null,
            AnalyticsCatchUpEntry.LIST,
            CatchUpPlayerStateClosure(3) as suspend (String?) -> CatchUpPage,
            CatchUpPlayerLambda5(unseenMoments, 1),
            {},
            scope,
            playback,
            { momentId -> momentRepository.loadForPlayback(momentId) },
        )
    }
    // Keyed on the state, so this effect starts once per built state and restarts when playback
    // changes.
    LaunchedEffect(state, block = CatchUpPlayerStateGoNextMomentClosure(state, 2))
    // A plain list has no further new count, so 0 is passed; media is loaded through
    // loadMomentMedia.
    CatchUpPlayerDialog(
        state,
        playback.title,
        0,
        { momentId, mediaId -> loadMomentMedia(momentRepository, momentId, mediaId) },
        momentRepository,
        addMemoryRepository,
        sharingRepository,
        sharingEnabled,
        { onClose((state.currentMoment ?: state.moments.lastOrNull())?.id) },
        onChanged,
    )
}

/**
 * The player's full-screen dialog: the player itself, or the detail of the Moment opened from it until
 * the detail goes back.
 */
@Composable
fun CatchUpPlayerDialog(
    state: CatchUpPlayerState,
    title: String,
    moreNewCount: Int,
    refreshMedia: suspend (momentId: String, mediaId: String) -> MomentMedia?,
    momentDetailRepository: MomentDetailRepository,
    addMemoryRepository: AddMemoryRepository,
    sharingRepository: SharingRepository,
    canMutate: Boolean,
    onClose: () -> Unit,
    onChanged: () -> Unit,
) {
    // Keyed on the state so a new player starts with no moment detail open.
    val openMomentId = remember(state) { mutableStateOf<String?>(null) }
    Dialog(
        onDismissRequest = { if (openMomentId.value != null) openMomentId.value = null else onClose() },
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        // The body gets openMomentId so it can open a moment's detail and go back to the player.
        CatchUpPlayerLambda3(
            state,
            title,
            moreNewCount,
            refreshMedia,
            openMomentId,
            onClose,
            momentDetailRepository,
            addMemoryRepository,
            canMutate,
            sharingRepository,
            onChanged,
        )()
    }
}
