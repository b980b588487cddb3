/*
 * Drives a full-screen catch-up player over pages of new Moments. rememberCatchUpPlayerState
 * builds one CatchUpPlayerState per request and repository, paging through the repository's API,
 * and starts it in an effect keyed on that state. CatchUpPlayerContent reads the state's flags to
 * show a start spinner, a retry prompt, the end card or the Stage, and draws TopBar over each of
 * them. Every move first sets the shared forward and byMoment flags, and these decide how the
 * Stage's next transition slides. StageItem shows the cover, photo or video for an item key, and
 * CatchUpVideo owns one ExoPlayer per item and releases it on dispose.
 */
package com.bratano.android.features.catchup

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeOff
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.compose.PlayerSurface
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.bratano.android.R
import com.bratano.android.core.designsystem.PrimaryButton
import com.bratano.android.core.model.CatchUpMoment
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.core.model.MomentMediaType
import com.bratano.android.core.network.AnalyticsService
import com.bratano.android.features.map.FamilyMapFamilyMapClosure4x1
import com.bratano.android.features.moments.LocalUnseenMoments
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.i18n.formatDate
import com.bratano.android.i18n.rememberAppStrings
import java.time.ZoneId
import kotlinx.coroutines.launch

/** Moments asked for per page of a catch-up. */
private const val CATCH_UP_PAGE_SIZE: Int = 20

/**
 * The player state for [request]: pages of new Moments from the API, seen marks through
 * [LocalUnseenMoments], started once.
 */
@Composable
fun rememberCatchUpPlayerState(
    request: CatchUpRequest,
    repository: CatchUpRepository,
    analytics: AnalyticsService,
): CatchUpPlayerState {
    // The local is read here because composition locals can only be read in composable scope. It
    // is not a remember key, so if LocalUnseenMoments changes later, a state that already exists
    // keeps the value it was given when it was built.
    val unseenMoments = LocalUnseenMoments.current
    // This scope is handed to the state, so any coroutine launched in it is cancelled when the
    // caller leaves composition.
    val scope = rememberCoroutineScope()
    // Keyed on request and repository only. A new request or repository builds a fresh state with
    // nothing loaded and no position. A change to analytics alone keeps the old state.
    val state = remember(request, repository) {
        CatchUpPlayerState(
            request.collectionId,
            request.entry,
            { cursor -> repository.api.fetchCatchUpPage(request.collectionId, cursor, CATCH_UP_PAGE_SIZE) },
            CatchUpPlayerLambda5(unseenMoments, 0),
            analytics::track,
            scope,
        )
    }
    // Keyed only on the state, so it runs once for each state the remember above produces. It is
    // cancelled if the player leaves composition first.
    LaunchedEffect(state, block = CatchUpPlayerStateGoNextMomentClosure(state, 1))
    return state
}

/** New Moments still waiting once [state] has ended, counted after its seen marks reached the backend. */
@Composable
fun rememberMoreNewCount(state: CatchUpPlayerState, repository: CatchUpRepository): Int {
    // Reset to zero whenever the state changes, so the count from an earlier catch-up never
    // reaches a new end card.
    var count by remember(state) { mutableIntStateOf(0) }
    // Also keyed on isFinished. Reaching the end card starts a count, and leaving it, for example
    // by replaying, cancels a count that is still running. The effect then restarts with a body
    // that does nothing.
    LaunchedEffect(state, state.isFinished) {
        if (state.isFinished) {
            // The count is only taken after awaitMarks returns. Counting earlier could run before
            // the seen marks from this session had been sent.
            state.awaitMarks()
            // A null from countEverythingNew becomes 0. EndCard only prints the count when it is
            // above zero, so a failed count shows nothing.
            count = repository.countEverythingNew() ?: 0
        }
    }
    return count
}

/**
 * The player: the stage with the current item, the top bar, the Moment's words and, at the end, the end
 * card. Dragging the words to the right dismisses the player.
 */
@Composable
fun CatchUpPlayerContent(
    state: CatchUpPlayerState,
    title: String,
    moreNewCount: Int,
    refreshMedia: suspend (momentId: String, mediaId: String) -> MomentMedia?,
    onOpenDetail: (String) -> Unit,
    onBack: () -> Unit,
) {
    val strings = rememberAppStrings()
    val scope = rememberCoroutineScope()
    // These flags outlive single moves. Each move writes them before it changes the position, and
    // Stage's transitionSpec reads them for the slide that follows. They are reset when the state
    // changes.
    val forward = remember(state) { mutableStateOf(true) }
    val byMoment = remember(state) { mutableStateOf(false) }
    // Handed to both the root's graphics layer and its pointer handler. It starts at 0 for each
    // state.
    val exitOffset = remember(state) { Animatable(0f) }
    // Remembered without a key and reassigned on every composition. The pointer handler, keyed
    // only on state, therefore always reaches the latest onBack and not the one from its first
    // composition.
    val currentOnClose = remember { mutableStateOf(onBack) }.apply { value = onBack }
    // These three positions are written by onGloballyPositioned in root coordinates and read at
    // event time by the pointer handler, so they are never stale when a gesture starts.
    val hostTop = remember { mutableFloatStateOf(0f) }
    val wordsTop = remember { mutableFloatStateOf(0f) }
    val wordsBottom = remember { mutableFloatStateOf(0f) }
    // The next items and the neighbouring Moments' first images load ahead, each URL once.
    val context = LocalContext.current
    // A plain set, not snapshot state, so adding URLs to it never recomposes anything. Keying it
    // on state gives each catch-up an empty set.
    val prefetched = remember(state) { mutableSetOf<String>() }
    // Restarts on every itemKey change, and the run for the previous item is cancelled when the
    // key moves on.
    LaunchedEffect(state, state.itemKey) { FamilyMapFamilyMapClosure4x1(state, prefetched, context, 5)(this) }
    val nextLabel = strings.get(R.string.catch_up_next_moment)
    val previousLabel = strings.get(R.string.catch_up_previous_moment)
    // graphicsLayer comes before background, so the black backdrop and all the content move
    // together inside the same layer. The pointer handler is keyed on state, and it reads the
    // latest onBack through currentOnClose.
    Box(
        Modifier
            .fillMaxSize()
            .onGloballyPositioned { hostTop.floatValue = it.positionInRoot().y }
            .graphicsLayer { CatchUpPlayerLambda12(exitOffset, 0)(this) }
            .background(Color.Black)
            .pointerInput(state, CatchUpPlayerCatchUpPlayerContentClosure3x1(state, scope, hostTop, wordsTop, wordsBottom, exitOffset, currentOnClose))
            .semantics {
                // Pane title and custom actions give accessibility users next and previous Moment
                // without gestures. Each action must report whether it was handled, hence the
                // Boolean result.
                paneTitle = title
                customActions = listOf(
                    CustomAccessibilityAction(nextLabel) { CatchUpPlayerLambda17(state, forward, byMoment, 1)() as Boolean },
                    CustomAccessibilityAction(previousLabel) { CatchUpPlayerLambda17(state, forward, byMoment, 2)() as Boolean },
                )
            },
    ) {
        // Read once before the branches, so InfoPanel and its onOpenDetail callback both use this
        // same Moment.
        val moment = state.currentMoment
        // The branches are tested in order and the first true flag wins. A state that is starting
        // and also marked failed shows only the spinner, and a failed start is shown before the
        // end card.
        when {
            state.isStarting -> CircularProgressIndicator(Modifier.align(Alignment.Center), color = Color.White)
            state.startFailed -> Column(
                Modifier.align(Alignment.Center).padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(strings.get(R.string.catch_up_load_failed), color = Color.White)
                // Retry calls start again in this composable's scope, so the call is cancelled if
                // the player leaves composition.
                WideButton(strings.get(R.string.common_retry), { scope.launch { state.start() } }, true)
            }
            // The end card has its own drag handler, which calls moveMoment with next set to
            // false. From the end card that returns to the last Moment.
            state.isFinished -> EndCard(
                state,
                moreNewCount,
                onBack,
                {
                    // The flags are set before anything else so the jump to Position(0, 0) slides
                    // as a backward Moment change. isFinished is cleared before go, so the next
                    // composition leaves the end-card branch.
                    forward.value = false
                    byMoment.value = true
                    state.isFinished = false
                    state.go(CatchUpPlayerState.Position(0, 0))
                },
                Modifier
                    .fillMaxSize()
                    .pointerInput(state, CatchUpEndCardDragHandler(state) { moveMoment(state, forward, byMoment, false) }),
            )
            else -> {
                // Stage receives forward and byMoment as plain values, so its transition uses
                // whatever the latest move wrote. The tap and swipe callbacks receive the
                // MutableStates so they can write them.
                Stage(
                    state,
                    forward.value,
                    byMoment.value,
                    refreshMedia,
                    CatchUpPlayerCatchUpPlayerContentClosure4x3x1x4x1(state, forward, byMoment, 0),
                    CatchUpPlayerCatchUpPlayerContentClosure4x3x1x4x1(state, forward, byMoment, 1),
                    Modifier.fillMaxSize(),
                )
                // The words panel and its detail button are only drawn when there is a current
                // Moment.
                if (moment != null) {
                    InfoPanel(
                        moment,
                        strings,
                        { onOpenDetail(moment.id) },
                        Modifier
                            .align(Alignment.BottomCenter)
                            // The words take their own touches, so the stage under them neither steps nor
                            // swipes and a drag on them can dismiss the player.
                            .pointerInput(Unit) {}
                            .onGloballyPositioned {
                                // Root coordinates, the same space as hostTop, so the pointer
                                // handler can compare the two without converting.
                                val bounds = it.boundsInRoot()
                                wordsTop.floatValue = bounds.top
                                wordsBottom.floatValue = bounds.bottom
                            },
                    )
                }
                // This spinner is drawn over the stage instead of replacing it, so the current
                // item stays visible while isWaiting holds.
                if (state.isWaiting) {
                    CircularProgressIndicator(Modifier.align(Alignment.Center), color = Color.White)
                }
            }
        }
        // TopBar is the last child and sits outside the when, so it draws above every branch. This
        // keeps its close button reachable while starting, after a failure and on the end card.
        TopBar(state, title, onBack)
    }
}

/**
 * Steps a whole Moment: forward to the next one (or the end card), back to the previous one, or from the
 * end card back to the last Moment.
 */
internal fun moveMoment(
    state: CatchUpPlayerState,
    forward: MutableState<Boolean>,
    byMoment: MutableState<Boolean>,
    next: Boolean,
) {
    // The direction and Moment axis are written before the position changes, because the Stage
    // builds its next transition from them.
    forward.value = next
    byMoment.value = true
    if (next) {
        // Going forward is left entirely to goNextMoment, including the step onto the end card.
        state.goNextMoment()
    } else if (state.isFinished) {
        // From the end card, going back opens the first item of the last loaded Moment. With no
        // Moments, lastIndex is -1 and nothing moves, though the flags above are still written.
        val last = state.moments.lastIndex
        if (last >= 0) {
            state.isFinished = false
            state.go(CatchUpPlayerState.Position(last, 0))
        }
    } else if (!state.isWaiting) {
        state.go(CatchUpPlayerState.Position(maxOf(0, state.position.moment - 1), 0))
    }
}

/**
 * The current item, sliding sideways between a Moment's items and up or down between Moments. A tap on the
 * left third goes back, elsewhere forward; a swipe moves by item (sideways) or by Moment (up and down).
 */
@Composable
fun Stage(
    state: CatchUpPlayerState,
    forward: Boolean,
    byMoment: Boolean,
    refreshMedia: suspend (momentId: String, mediaId: String) -> MomentMedia?,
    onTap: (Boolean) -> Unit,
    onSwipe: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val scope = rememberCoroutineScope()
    // One offset animation read by the stage's graphics layer and written by the drag handler. It
    // is remembered without a key, so it survives a change of state.
    val drag = remember { Animatable(Offset.Zero, Offset.VectorConverter) }
    // Reassigned on every composition, so the drag handler, keyed on the state it started with,
    // can still reach the current state through it.
    val currentState = remember { mutableStateOf(state) }.apply { value = state }
    // The distance passed to the drag handler: 72dp in pixels for the current density, for example
    // 189 px at density 2.625.
    val swipeDistance = with(LocalDensity.current) { 72.dp.toPx() }
    // The target is the item key, so any change of item or Moment runs a transition. During that
    // transition the outgoing and incoming keys are both composed.
    AnimatedContent(
        targetState = state.itemKey,
        modifier = modifier
            .graphicsLayer { CatchUpPlayerLambda12(drag, 2)(this) }
            .pointerInput(state) {
                // A press remembers isPaused, runs the press lambda and waits for release or
                // cancellation, then puts isPaused back, whichever way the press ended. A tap
                // reports forward when it lands past the left third: on a 1080 px stage, x = 360
                // goes back and x = 361 goes forward.
                detectTapGestures(
                    onPress = {
                        val wasPaused = state.isPaused
                        CatchUpPlayerLambda2(state, 0)()
                        tryAwaitRelease()
                        state.isPaused = wasPaused
                    },
                    onTap = { offset -> onTap(offset.x > size.width / 3f) },
                )
            }
            .pointerInput(state, CatchUpStageDragHandler(swipeDistance, onSwipe, onTap, scope, drag, currentState)),
        transitionSpec = { CatchUpPlayerLambda34(!byMoment, forward)(this) },
        label = "catch-up stage",
    ) { key ->
        val moment = state.moments.firstOrNull { key.startsWith(it.id + ":") }
        // A key has the form "<momentId>:<index>". The Moment is found by the id followed by a
        // colon, so "m4:" does not match "m42:1". The index is the part after the last colon, and
        // a suffix that does not parse falls back to 0.
        val index = key.substringAfterLast(':').toIntOrNull() ?: 0
        // A key whose Moment is no longer in state.moments draws nothing. getOrNull returns null
        // when the index is out of range or the Moment has no photos, and StageItem shows the
        // cover in that case.
        if (moment != null) {
            StageItem(state, key, moment, moment.photos.getOrNull(index), refreshMedia)
        }
    }
}

/**
 * One item of a Moment: its photo, its video, or the Moment's cover when it has no media. A photo that fails
 * to load asks once for fresh signed URLs before it counts as failed.
 */
@Composable
fun StageItem(
    state: CatchUpPlayerState,
    key: String,
    moment: CatchUpMoment,
    photo: MomentMedia?,
    refreshMedia: suspend (momentId: String, mediaId: String) -> MomentMedia?,
) {
    val context = LocalContext.current
    val strings = rememberAppStrings()
    val scope = rememberCoroutineScope()
    // Keyed on key and photo, so a new item, or a new photo for the same key, discards any
    // refreshed media and starts again from what was passed in.
    var media by remember(key, photo) { mutableStateOf(photo) }
    // Keyed on key only, so each item gets a single refresh attempt, even if its photo object
    // changes.
    var refreshed by remember(key) { mutableStateOf(false) }
    // Only photos pass this as their error callback. The first failure asks refreshMedia for the
    // failed media's id. Any later failure, or a failure with no media, goes straight to
    // itemDidFail.
    val onFailed: () -> Unit = {
        val failed = media
        if (!refreshed && failed != null) {
            // Set before the coroutine starts, so an error reported while the refresh is in flight
            // counts as a real failure and does not start a second refresh.
            refreshed = true
            // Launched in this item's scope, so the refresh is cancelled if the item leaves
            // composition. A null result marks the item failed, and a non-null one replaces media
            // and redraws with it.
            scope.launch {
                val fresh = refreshMedia(moment.id, failed.id)
                if (fresh != null) media = fresh else state.itemDidFail(key)
            }
        } else {
            state.itemDidFail(key)
        }
    }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        val current = media
        // The branches are tested in order, so a Moment whose media is still pending shows the
        // spinner even after a failure. itemFailed is one flag for the whole state, and the key
        // check keeps the failure text on the visible item only.
        when {
            moment.isMediaPending -> CircularProgressIndicator(color = Color.White)
            state.itemFailed && key == state.itemKey -> Text(strings.get(R.string.catch_up_media_failed), color = Color.White)
            // With no media, the cover is shown if there is one, and otherwise the box stays
            // empty. The cache keys come from coverCacheKey and not from the URL, so a changed URL
            // for the same cover still finds it in the cache.
            current == null -> {
                val coverUrl = moment.coverUrl
                if (coverUrl != null) {
                    AsyncImage(
                        ImageRequest.Builder(context).data(coverUrl).memoryCacheKey(moment.coverCacheKey).diskCacheKey(moment.coverCacheKey).build(),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit,
                    )
                }
            }
            // Videos get their own player and do not pass through onFailed.
            current.mediaType == MomentMediaType.VIDEO -> CatchUpVideo(state, key, current)
            else -> {
                // Cached under the image's own cacheKey, so a refreshed URL for the same image can
                // reuse what was cached before.
                val image = current.catchUpImage(moment.id)
                AsyncImage(
                    ImageRequest.Builder(context).data(image.url).memoryCacheKey(image.cacheKey).diskCacheKey(image.cacheKey).build(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                    onError = { onFailed() },
                )
            }
        }
    }
}

/**
 * A video item played by its own ExoPlayer: muted as the player is, playing while its item is in view and
 * not paused or covered, its progress synced into the state for the top bar.
 */
@Composable
fun CatchUpVideo(
    state: CatchUpPlayerState,
    key: String,
    media: MomentMedia,
) {
    val context = LocalContext.current
    // One player per key and media. A refreshed media builds a new player, and the effect below,
    // keyed on the player, releases the old one.
    val player = remember(key, media) {
        ExoPlayer.Builder(context).build().apply {
            // Plays playbackUrl when it is present and falls back to originalUrl.
            setMediaItem(MediaItem.fromUri(media.playbackUrl ?: media.originalUrl))
            // prepare starts loading straight away, before playback is requested, so the item can
            // begin as soon as it comes into view.
            prepare()
        }
    }
    // Keyed on the player, so every new player starts as not yet started and shows its still image
    // again.
    val hasStarted = remember(player) { mutableStateOf(false) }
    // The listener is removed before release in onDispose, so the released player is no longer
    // referenced by the listener.
    DisposableEffect(player) {
        val listener = CatchUpItemListener(hasStarted, state, key)
        player.addListener(listener)
        onDispose {
            player.removeListener(listener)
            player.release()
        }
    }
    // Restarts whenever isMuted changes, so a mute toggle reaches the player that is already
    // playing.
    LaunchedEffect(player, state.isMuted, block = CatchUpPlayerCatchUpVideoClosure2x1(player, state.isMuted))
    // Only the current item can play. During a transition the outgoing video's key no longer
    // equals itemKey, so it stops even while it is still on screen.
    val playing = !state.isPaused && !state.isCovered && key == state.itemKey
    LaunchedEffect(player, playing, block = CatchUpPlayerCatchUpVideoClosure2x1(playing, player))
    // Keyed on the combined flag, so progress syncing restarts when playback starts or stops, and
    // also once the video first starts.
    LaunchedEffect(player, playing && hasStarted.value) {
        syncVideoProgress(player, state, key, playing && hasStarted.value)
    }
    Box(Modifier.fillMaxSize()) {
        PlayerSurface(player, Modifier.fillMaxSize())
        // The still image from displayUrl covers the surface until hasStarted turns true.
        if (!hasStarted.value) {
            AsyncImage(
                media.displayUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
            )
        }
    }
}

/**
 * Progress segments for the current Moment's items, the title with the Moment's place in the queue, and the
 * mute and close buttons.
 */
@Composable
fun TopBar(
    state: CatchUpPlayerState,
    title: String,
    onBack: () -> Unit,
) {
    val strings = rememberAppStrings()
    val moment = state.currentMoment
    Column(
        Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        if (moment != null) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // Always at least one segment: a Moment with no photos, shown by its cover, still
                // gets a bar.
                repeat(maxOf(1, moment.photos.size)) { item ->
                    val progress = when {
                        item < state.position.item -> 1f
                        item > state.position.item -> 0f
                        state.isVideo -> state.videoProgress
                        else -> 1f
                    }
                    LinearProgressIndicator(
                        progress = { progress },
                        modifier = Modifier.weight(1f).height(3.dp),
                        color = Color.White,
                        trackColor = Color.White.copy(alpha = 0.35f),
                    )
                }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(
                    title,
                    color = Color.White,
                    style = MaterialTheme.typography.titleMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // Shown only once the total is known. The count is 1-based, and its second number
                // never drops below what has loaded: with totalCount 12 and 15 Moments loaded it
                // is 15.
                if (moment != null && state.isTotalKnown) {
                    Text(
                        strings.get(R.string.catch_up_position, state.position.moment + 1, maxOf(state.totalCount, state.moments.size)),
                        color = Color.White.copy(alpha = 0.8f),
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }
            // The mute toggle is offered only on video items. Its icon and label follow isMuted.
            if (state.isVideo) {
                IconButton(onClick = CatchUpPlayerLambda2(state, 1)) {
                    Icon(
                        if (state.isMuted) Icons.AutoMirrored.Filled.VolumeOff else Icons.AutoMirrored.Filled.VolumeUp,
                        contentDescription = strings.get(if (state.isMuted) R.string.catch_up_unmute else R.string.catch_up_mute),
                        tint = Color.White,
                    )
                }
            }
            IconButton(onClick = onBack) {
                Icon(Icons.Filled.Close, contentDescription = strings.get(R.string.common_close), tint = Color.White)
            }
        }
    }
}

/** The Moment's words: title, date and place, children and note. */
@Composable
fun MomentWords(moment: CatchUpMoment) {
    val strings = rememberAppStrings()
    // A timezone that ZoneId.of rejects falls back to the device's zone, so an odd zone value
    // never stops the words from drawing.
    val zone = runCatching { ZoneId.of(moment.timezone) }.getOrDefault(ZoneId.systemDefault())
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(moment.title, color = Color.White, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.SemiBold)
        // listOfNotNull drops a missing date or place, so the separator only appears when both are
        // present: just a date shows the date alone.
        Text(
            listOfNotNull(formatDate(strings, moment.occurredAt, zone), moment.placeName).joinToString(" · "),
            color = Color.White.copy(alpha = 0.85f),
            style = MaterialTheme.typography.bodyMedium,
        )
        if (moment.children.isNotEmpty()) {
            Text(moment.children.joinToString(", "), color = Color.White.copy(alpha = 0.85f), style = MaterialTheme.typography.bodySmall)
        }
        val body = moment.body
        // A null or blank note is skipped, and a long note is cut to four lines.
        if (!body.isNullOrBlank()) {
            Text(body, color = Color.White, style = MaterialTheme.typography.bodyMedium, maxLines = 4, overflow = TextOverflow.Ellipsis)
        }
    }
}

/** The panel over the bottom of the stage: the Moment's words and the way into its detail. */
@Composable
fun InfoPanel(
    moment: CatchUpMoment,
    strings: AndroidAppStrings,
    onOpenDetail: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so the measured bounds the player reads include the
    // gradient, the navigation-bar inset and the padding. The gradient runs from transparent to
    // 70% black behind the text.
    Column(
        modifier
            .fillMaxWidth()
            .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.7f))))
            .navigationBarsPadding()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        MomentWords(moment)
        WideButton(strings.get(R.string.catch_up_open_moment), onOpenDetail, false)
    }
}

/** The end card: caught up, how many Moments were watched and how many new ones wait elsewhere; watch again or close. */
@Composable
fun EndCard(
    state: CatchUpPlayerState,
    moreNewCount: Int,
    onDismiss: () -> Unit,
    onReplay: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val strings = rememberAppStrings()
    Column(
        modifier.padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(strings.get(R.string.catch_up_all_caught_up), color = Color.White, style = MaterialTheme.typography.headlineSmall)
        // The watched line appears only when at least one Moment was viewed.
        if (state.viewedCount > 0) {
            Text(strings.plural(R.plurals.catch_up_watched_count, state.viewedCount), color = Color.White.copy(alpha = 0.85f))
        }
        if (moreNewCount > 0) {
            Text(strings.plural(R.plurals.catch_up_more_new, moreNewCount), color = Color.White.copy(alpha = 0.85f))
        }
        Spacer(Modifier.height(12.dp))
        // Replay is offered only when there are Moments, since it jumps to Position(0, 0).
        if (state.moments.isNotEmpty()) {
            WideButton(strings.get(R.string.catch_up_replay), onReplay, false)
        }
        WideButton(strings.get(R.string.common_done), onDismiss, true)
    }
}

/** A full-width button of the player: the main one filled, the others outlined on the dark stage. */
@Composable
fun WideButton(
    text: String,
    onClick: () -> Unit,
    primary: Boolean,
) {
    // The primary button is given no modifier here. The outlined one fills the width and is at
    // least 48dp tall.
    if (primary) {
        PrimaryButton(text, onClick)
    } else {
        OutlinedButton(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.White),
            border = BorderStroke(1.dp, Color.White.copy(alpha = 0.6f)),
        ) {
            Text(text)
        }
    }
}
