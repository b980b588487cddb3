/*
 * Shows one place's moments as a pull-to-refresh staggered list that switches between a two-column
 * grid and a one-column list, and from it opens a full-screen player, a story view, a moment
 * detail screen or a share sheet. PlaceDetailScreen holds all state. It loads the first page in an
 * effect restarted by bumping reloadKey, and passes plain values and callbacks to PlaceDetailBody.
 * PlaceDetailBody draws the header, the PlaceMomentRow cards and a footer, and asks for the next
 * page when the end comes into view. A generation counter makes results of superseded loads be
 * ignored. Failed cover images report upward, where SignedMediaRefreshGate allows one reload until
 * the next manual refresh.
 */
package com.bratano.android.features.places

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.bratano.android.R
import com.bratano.android.core.designsystem.CardSurface
import com.bratano.android.core.designsystem.BrataNoShapes
import com.bratano.android.core.designsystem.EmptyState
import com.bratano.android.core.model.PlaceDetail
import com.bratano.android.core.model.PlaceMomentSummary
import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.core.network.AnalyticsMomentSurface
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.catchup.MomentListPage
import com.bratano.android.features.catchup.MomentListPlayback
import com.bratano.android.features.catchup.MomentListPlayer
import com.bratano.android.features.moments.MomentDetailRepository
import com.bratano.android.features.moments.MomentDetailScreen
import com.bratano.android.features.moments.MomentListLayoutPicker
import com.bratano.android.features.moments.MomentListLayout
import com.bratano.android.features.moments.SharedPreferencesMomentListLayoutStore
import com.bratano.android.features.moments.SignedMediaRefreshGate
import com.bratano.android.features.moments.placePageSize
import com.bratano.android.features.moments.rememberMomentListLayout
import com.bratano.android.features.moments.rememberMomentListLayoutStore
import com.bratano.android.features.moments.toCatchUpMoment
import com.bratano.android.features.moments.toListEntry
import com.bratano.android.core.model.ShareLinkKind
import com.bratano.android.features.sharing.shareText
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.features.stories.PlaceStoryScreen
import com.bratano.android.i18n.rememberAppStrings
import com.bratano.android.ui.PageTopBar
import com.bratano.android.ui.PullToRefreshPage
import java.security.MessageDigest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Stateless list body: the grid holds a full-line header at index 0, then one item per moment,
 * then a full-line footer, so moment i sits at grid index i + 1.
 */
@Composable
fun PlaceDetailBody(
    listState: LazyStaggeredGridState,
    detail: PlaceDetail,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    isLoadingMore: Boolean,
    loadMoreError: String?,
    onLoadMore: () -> Unit,
    onRetryLoadMore: () -> Unit,
    onOpenMoment: (String) -> Unit,
    onPlayMoment: (String) -> Unit,
    scrollToMomentId: String?,
    onScrollHandled: () -> Unit,
    onPlayStory: () -> Unit,
    onCoverLoadFailed: (String) -> Unit,
    layout: MomentListLayout,
    onSelectLayout: (MomentListLayout) -> Unit,
    modifier: Modifier,
) {
    val strings = rememberAppStrings()
    val isGrid = layout == MomentListLayout.GRID
    // Worked numbers: in the grid the outer padding is 16 - 6 = 10dp, and content padding adds
    // 6dp, giving 16dp; in the list it is 0 + 16 = 16dp.
    val gutter = if (isGrid) 6.dp else 16.dp
    // Keeps the outer edge at 16dp whatever gutter the layout uses.
    val gridModifier = Modifier.padding(horizontal = 16.dp - gutter)

    // Brings a requested moment into view, then clears the request.
    LaunchedEffect(scrollToMomentId, detail.moments) {
        // With no pending request the effect ends without calling onScrollHandled, so nothing is
        // cleared.
        val targetId = scrollToMomentId ?: return@LaunchedEffect
        val index = detail.moments.indexOfFirst { it.id == targetId }
        if (index >= 0) {
            // The + 1 skips the header item; an id not among the loaded moments causes no scroll.
            listState.scrollToItem(index + 1)
        }
        // The request is cleared even when the id was not found, so a missing moment does not
        // retry on every later change to the moment list.
        onScrollHandled()
    }

    // Asks for the next page once the end of the list comes into view.
    LaunchedEffect(listState, detail.moments.size, detail.nextCursor, isRefreshing, isLoadingMore, loadMoreError) {
        // Every guard value is also an effect key, so the effect restarts as soon as a guard
        // clears; an error stops automatic paging until onRetryLoadMore clears it.
        if (detail.nextCursor == null || isRefreshing || isLoadingMore || loadMoreError != null) {
            return@LaunchedEffect
        }
        snapshotFlow {
            val layoutInfo = listState.layoutInfo
            // -1 when nothing is laid out yet, which keeps the check false.
            val lastVisible = layoutInfo.visibleItemsInfo.maxOfOrNull { it.index } ?: -1
            // totalItemsCount includes header and footer, so this turns true once the footer is
            // visible; with 10 moments there are 12 items and it fires when index 11 shows.
            lastVisible >= layoutInfo.totalItemsCount - 1
        }.first { it }
        onLoadMore()
    }

    PullToRefreshPage(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier,
    ) {
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(if (isGrid) 2 else 1),
            state = listState,
            modifier = gridModifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = gutter),
            verticalItemSpacing = gutter,
            horizontalArrangement = Arrangement.spacedBy(gutter),
        ) {
            item(key = "header", span = StaggeredGridItemSpan.FullLine) {
                Column {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        MomentListLayoutPicker(layout = layout, onLayoutChange = onSelectLayout)
                        // Disabled on an empty list, so the story view is never opened with no
                        // moments.
                        IconButton(
                            onClick = onPlayStory,
                            enabled = detail.moments.isNotEmpty(),
                        ) {
                            Icon(
                                Icons.Default.PlayArrow,
                                contentDescription = strings(R.string.place_story_a11y),
                            )
                        }
                    }
                    // Plays the place's moments from the first one.
                    Button(onClick = { onPlayMoment(detail.moments.first().id) }, modifier = Modifier.fillMaxWidth(), enabled = detail.moments.isNotEmpty()) {
                        Text(stringResource(R.string.place_watch_timeline))
                    }
                }
            }
            // In the grid a tap opens the moment's detail screen; in the list it opens the player
            // starting at that moment.
            items(detail.moments, key = { it.id }) { moment ->
                PlaceMomentRow(
                    placeId = detail.id,
                    moment = moment,
                    onClick = {
                        if (isGrid) onOpenMoment(moment.id) else onPlayMoment(moment.id)
                    },
                    onCoverLoadFailed = onCoverLoadFailed,
                )
            }
            item(key = "footer", span = StaggeredGridItemSpan.FullLine) {
                // The footer item is always present, even when empty, so the end-of-list check
                // above has a last item to see.
                when {
                    // While a refresh runs, the pull-to-refresh indicator already shows progress,
                    // so the footer spinner is hidden.
                    isLoadingMore && !isRefreshing -> {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            val loadingMore = stringResource(R.string.place_loading_more)
                            // The spinner has no text, so its semantics carry the loading label
                            // for screen readers.
                            CircularProgressIndicator(Modifier.size(24.dp).semantics { contentDescription = loadingMore }, strokeWidth = 2.dp)
                        }
                    }
                    loadMoreError != null -> {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Text(
                                text = loadMoreError,
                                color = MaterialTheme.colorScheme.error,
                            )
                            // The screen's retry handler clears the error before loading again;
                            // the clear also restarts the paging effect above.
                            TextButton(onClick = onRetryLoadMore) {
                                Text(stringResource(R.string.place_try_loading_more))
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Chooses one of three views in order: the story view, then the moment detail screen, otherwise
 * the list page. State remembered with placeId as key resets when the place changes; the grid
 * scroll state is created before the early returns, so it survives them. The load effect sits
 * after the returns, so coming back from the story or detail screen puts it back into composition
 * and starts a fresh first-page load.
 */
@Composable
fun PlaceDetailScreen(
    repository: PlaceDetailRepository,
    momentRepository: MomentDetailRepository,
    addMemoryRepository: AddMemoryRepository,
    placeId: String,
    familyId: String?,
    pin: SavedPlacePin?,
    title: String?,
    sharingEnabled: Boolean,
    sharingRepository: SharingRepository,
    layoutStore: SharedPreferencesMomentListLayoutStore = rememberMomentListLayoutStore(),
    onBack: () -> Unit,
) {
    // The chosen layout is read from and saved to layoutStore, so it outlives this screen.
    var layout by rememberMomentListLayout(layoutStore)
    // Holds the loaded detail together with its loadError and loadMoreError; every load result
    // replaces or copies this one value.
    var content by remember(placeId) { mutableStateOf(PlaceDetailContent(placeId)) }
    var isLoading by remember(placeId) { mutableStateOf(true) }
    // Each increment restarts the first-page load effect below.
    var reloadKey by remember(placeId) { mutableIntStateOf(0) }
    var selectedMomentId by remember(placeId) { mutableStateOf<String?>(null) }
    var showStory by remember(placeId) { mutableStateOf(false) }
    var shareError by remember(placeId) { mutableStateOf<String?>(null) }
    var isSharing by remember(placeId) { mutableStateOf(false) }
    var isLoadingMore by remember(placeId) { mutableStateOf(false) }
    // Bumped on every first-page load so late results of older requests are dropped.
    var loadGeneration by remember(placeId) { mutableIntStateOf(0) }
    // Size asked for by the next first-page load; changed by refresh, by keepLoadedPageSize and by
    // a layout change, which by itself does not reload.
    var pageSize by remember(placeId) { mutableIntStateOf(placePageSize(layout)) }
    var momentListPlayback by remember(placeId) { mutableStateOf<MomentListPlayback?>(null) }
    var scrollToMomentId by remember(placeId) { mutableStateOf<String?>(null) }
    val listState = rememberLazyStaggeredGridState()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val strings = rememberAppStrings()
    // One gate per place, so at most one cover-triggered reload happens until refresh resets it.
    val mediaRefreshGate = remember(placeId) { SignedMediaRefreshGate() }

    // Reloads keep every moment already shown instead of dropping back to one page.
    val keepLoadedPageSize = {
        pageSize = maxOf(placePageSize(layout), content.detail?.moments?.size ?: 0)
    }

    // Resets the gate so a later cover failure may reload again, and returns to a single page; if
    // one page were 20 with 45 moments shown, refresh asks for 20 while keepLoadedPageSize asks
    // for 45.
    val refresh: () -> Unit = {
        mediaRefreshGate.reset()
        pageSize = placePageSize(layout)
        reloadKey++
    }

    // Pages only when a cursor exists and neither a first-page load nor another page load is
    // running, so two page requests never overlap.
    val loadMore = {
        val detail = content.detail
        val cursor = detail?.nextCursor
        if (detail != null && cursor != null && !isLoading && !isLoadingMore) {
            // A first-page load started while this page is in flight bumps loadGeneration, so this
            // page's result and its flag reset are then skipped.
            val generation = loadGeneration
            isLoadingMore = true
            // Runs in the composition scope, so it is cancelled when the screen leaves
            // composition.
            scope.launch {
                // The next page's moments, or its error.
                runCatching { repository.loadNextPage(content, placePageSize(layout)).newMoments(detail) }
                    .onSuccess { page ->
                        if (generation == loadGeneration) {
                            // Appends to the detail captured before the request; newMoments has
                            // already dropped as many leading moments as that detail held, leaving
                            // only the new tail.
                            content = content.copy(
                                detail = detail.copy(
                                    moments = detail.moments + page.moments,
                                    nextCursor = page.nextCursor,
                                ),
                                loadMoreError = null,
                            )
                        }
                    }
                    .onFailure { error ->
                        if (generation == loadGeneration) {
                            // The footer shows this message, and the paging effect stays idle
                            // while it is set.
                            content = content.copy(loadMoreError = error.message)
                        }
                    }
                // Only the load that still owns the generation clears the flag; a newer first-page
                // load has already set it to false.
                if (generation == loadGeneration) {
                    isLoadingMore = false
                }
            }
        }
    }

    // The player's next page: every moment of the place so far, as the player shows them.
    val loadMoreForPlayer: suspend () -> MomentListPage = {
        val detail = content.detail
        val cursor = detail?.nextCursor
        if (detail == null || cursor == null || isLoading || isLoadingMore) {
            // When paging is not possible the player gets the current moments again, with hasMore
            // following the cursor; so while another load is busy the player sees the same list
            // still marked as having more.
            MomentListPage(detail?.moments.orEmpty().map { it.toListEntry(placeId, detail?.name.orEmpty()).toCatchUpMoment(false) }, cursor != null)
        } else {
            // Runs in the player's coroutine with no runCatching, so a failed page throws into the
            // player, while finally still clears the flag.
            val generation = loadGeneration
            isLoadingMore = true
            try {
                val page = repository.loadNextPage(content, placePageSize(layout)).newMoments(detail)
                // The screen's content is updated only for the current generation, but the page is
                // returned to the player either way.
                if (generation == loadGeneration) {
                    content = content.copy(
                        detail = detail.copy(
                            moments = detail.moments + page.moments,
                            nextCursor = page.nextCursor,
                        ),
                    )
                }
                // The player receives the whole list so far, built from the captured detail plus
                // the new tail, not just the new page.
                MomentListPage(
                    (detail.moments + page.moments).map { it.toListEntry(placeId, detail.name).toCatchUpMoment(false) },
                    page.nextCursor != null,
                )
            } finally {
                if (generation == loadGeneration) {
                    isLoadingMore = false
                }
            }
        }
    }

    // Snapshots the moments loaded so far into the player; its title falls back from the loaded
    // name to the passed title, then to the pin's name, then to an empty string.
    val openPlayer: (String) -> Unit = { momentId ->
        val detail = content.detail
        momentListPlayback = MomentListPlayback(
            moments = detail?.moments.orEmpty().map { it.toListEntry(placeId, detail?.name.orEmpty()).toCatchUpMoment(false) },
            startId = momentId,
            title = detail?.name ?: title ?: pin?.name.orEmpty(),
            totalCount = detail?.momentCount,
            hasMore = detail?.nextCursor != null,
            loadMore = loadMoreForPlayer,
        )
    }

    // The story view replaces the whole screen until its close callback clears the flag.
    if (showStory) {
        PlaceStoryScreen(repository, placeId, familyId) {
            showStory = false
        }
        return
    }

    // Copied into a local so the null check allows passing it as a non-null id.
    val momentId = selectedMomentId
    if (momentId != null) {
        // A changed or deleted moment reloads the list at its loaded size, so the user does not
        // lose the pages already fetched.
        MomentDetailScreen(
            momentRepository,
            addMemoryRepository,
            momentId = momentId,
            surface = AnalyticsMomentSurface.PLACE,
            onBack = { selectedMomentId = null },
            sharingEnabled = sharingEnabled,
            sharingRepository = sharingRepository,
            onMomentChanged = {
                keepLoadedPageSize()
                reloadKey++
            },
            onMomentDeleted = {
                selectedMomentId = null
                keepLoadedPageSize()
                reloadKey++
            },
        )
        return
    }

    // Registered only on the list page, since the early returns above leave it out while the story
    // or detail screen is shown.
    BackHandler(onBack = onBack)

    // The pre-increment gives this run a new generation, which invalidates every older first-page
    // or page load still in flight.
    LaunchedEffect(repository, placeId, familyId, reloadKey) {
        val generation = ++loadGeneration
        isLoading = true
        // Abandons any page load in flight: its generation no longer matches, so it would never
        // clear this flag itself.
        isLoadingMore = false
        // The cached copy shows first; the answer (or the copy kept with its error) replaces it.
        runCatching { repository.load(placeId, familyId, { cached -> if (generation == loadGeneration) content = cached }, pageSize) }
            .onSuccess { detail ->
                if (generation == loadGeneration) {
                    // Replaces the whole content, which also drops any earlier loadError or
                    // loadMoreError.
                    content = detail
                }
            }
            .onFailure { error ->
                if (generation == loadGeneration) {
                    // Keeps whatever detail is already shown, such as the cached copy; the error
                    // text is displayed only when no detail exists.
                    content = content.copy(loadError = error.message)
                }
            }
        // A superseded run leaves isLoading to the newer run.
        if (generation == loadGeneration) {
            isLoading = false
        }
    }

    Scaffold(
        topBar = {
            PageTopBar(
                title = title ?: pin?.name ?: strings(R.string.place_title_fallback),
                subtitle = shareError,
                onBack = onBack,
            ) {
                // Disabled while a first-page load runs, so refresh cannot pile up reloads.
                IconButton(onClick = refresh, enabled = !isLoading) {
                    Icon(
                        Icons.Default.Refresh,
                        contentDescription = strings(R.string.place_refresh_a11y),
                    )
                }
                if (sharingEnabled) {
                    IconButton(
                        onClick = {
                            isSharing = true
                            shareError = null
                            scope.launch {
                                // Same name fallback as the player title, used both for the link
                                // and for the share text.
                                val name = content.detail?.name ?: title ?: pin?.name.orEmpty()
                                // One link for the place's moments, named after the place.
                                runCatching {
                                    // The repository picks the ids to share from the current
                                    // content; any failure, including from the repository, shows a
                                    // generic error as the top bar subtitle.
                                    sharingRepository.api.createMomentGroupShareLink(repository.shareCandidateIds(content), name, ShareLinkKind.PLACE).url
                                }
                                    .onSuccess { url -> shareText(context, name, url) }
                                    .onFailure { shareError = strings(R.string.place_share_error) }
                                // Re-enables the share button after either outcome.
                                isSharing = false
                            }
                        },
                        enabled = !isSharing,
                    ) {
                        Icon(
                            Icons.Default.Share,
                            contentDescription = strings(R.string.place_share_a11y),
                        )
                    }
                }
            }
        },
    ) { padding ->
        val detail = content.detail
        // No detail yet means either the first load is still running or it failed with nothing
        // cached.
        if (detail == null) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                contentAlignment = Alignment.Center,
            ) {
                val loadError = content.loadError
                // The error replaces the spinner only after loading ends, so a retry shows the
                // spinner again.
                if (loadError != null && !isLoading) {
                    Column(
                        modifier = Modifier.padding(24.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = loadError,
                            color = MaterialTheme.colorScheme.error,
                        )
                        Button(onClick = refresh) {
                            Text(stringResource(R.string.common_retry))
                        }
                    }
                } else {
                    CircularProgressIndicator()
                }
            }
        } else {
            // Only this branch pages, scrolls and opens the player; layout changes here save the
            // choice and set the page size for the next reload.
            PlaceDetailBody(
                listState = listState,
                detail = detail,
                isRefreshing = isLoading,
                onRefresh = refresh,
                isLoadingMore = isLoadingMore,
                loadMoreError = content.loadMoreError,
                onLoadMore = loadMore,
                onRetryLoadMore = {
                    content = content.copy(loadMoreError = null)
                    loadMore()
                },
                onOpenMoment = { selectedMomentId = it },
                onPlayMoment = openPlayer,
                scrollToMomentId = scrollToMomentId,
                onScrollHandled = { scrollToMomentId = null },
                onPlayStory = { showStory = true },
                onCoverLoadFailed = {
                    // Expired signed cover URLs trigger one reload of what is already shown.
                    if (mediaRefreshGate.tryAcquire()) {
                        // Reloads at the loaded size so that fresh signed cover URLs arrive for
                        // every moment on screen, not just the first page.
                        keepLoadedPageSize()
                        reloadKey++
                    }
                },
                layout = layout,
                onSelectLayout = { selected ->
                    layout = selected
                    layoutStore.saveLayout(selected)
                    pageSize = placePageSize(selected)
                },
                modifier = Modifier.padding(padding),
            )
        }
    }

    // Drawn after the Scaffold, so the player covers the list; it is composed only on the list
    // page, since the early returns skip it.
    momentListPlayback?.let { playback ->
        MomentListPlayer(
            playback,
            momentRepository,
            { lastMomentId ->
                momentListPlayback = null
                // Handing the last watched id to PlaceDetailBody scrolls the list to it, then the
                // body clears it.
                scrollToMomentId = lastMomentId
            },
            addMemoryRepository,
            sharingRepository,
            sharingEnabled,
        ) {
            // Runs when the player reports a change, reloading at the loaded size like the detail
            // screen does.
            keepLoadedPageSize()
            reloadKey++
        }
    }
}

/**
 * One moment card: optional cover image, then the title, with the whole card as one clickable
 * element labelled for accessibility.
 */
@Composable
fun PlaceMomentRow(
    placeId: String,
    moment: PlaceMomentSummary,
    onClick: () -> Unit,
    onCoverLoadFailed: (String) -> Unit,
) {
    val context = LocalContext.current
    val strings = rememberAppStrings()
    // The label is built from the raw title, while the visible text below falls back for blank
    // titles.
    val a11yLabel = stringResource(R.string.place_moment_a11y, moment.title)
    // The key depends only on the place and moment ids, so a new signed URL for the same cover
    // reuses cached images.
    val coverCacheKey = remember(placeId, moment.id) { placeMomentCoverCacheKey(placeId, moment.id) }
    // Rebuilt only when the URL or key changes; a moment with no cover URL gets no request and no
    // image.
    val coverRequest = remember(context, moment.coverUrl, coverCacheKey) {
        moment.coverUrl?.let { url ->
            ImageRequest.Builder(context)
                .data(url)
                .memoryCacheKey(coverCacheKey)
                .diskCacheKey(coverCacheKey)
                .crossfade(true)
                .build()
        }
    }
    CardSurface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(BrataNoShapes.Card)
            .clickable(onClick = onClick)
            .semantics { contentDescription = a11yLabel },
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            if (coverRequest != null) {
                // A failed cover reports its moment id; the screen then decides through its gate
                // whether to reload.
                AsyncImage(
                    model = coverRequest,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Crop,
                    onError = { onCoverLoadFailed(moment.id) },
                )
            }
            // A null or blank title shows the untitled string, cut to two lines.
            Text(
                text = moment.title?.takeIf { it.isNotBlank() } ?: strings(R.string.place_moment_untitled),
                style = MaterialTheme.typography.labelMedium,
                maxLines = 2,
                modifier = Modifier.padding(8.dp),
            )
        }
    }
}

// Stable cache key for a moment cover, so refreshed signed URLs still hit the image cache.
fun placeMomentCoverCacheKey(placeId: String, momentId: String): String {
    // Hashes "placeId|momentId|cover" as UTF-8; the separator keeps "a"+"bc" and "ab"+"c" from
    // joining into the same input.
    val digest = MessageDigest.getInstance("SHA-256")
        .digest("$placeId|$momentId|cover".toByteArray(Charsets.UTF_8))
    // Each of the 32 digest bytes becomes two hex digits, negative bytes included, so the key is
    // the prefix plus 64 hex characters.
    return "place-moment-cover-v1:" + digest.joinToString(separator = "") { "%02x".format(it) }
}

// The page after [shown]: only its new moments and its cursor; its load error is thrown.
private fun PlaceDetailContent.newMoments(shown: PlaceDetail): PlaceDetail {
    // A page load that reported an error becomes an IllegalStateException with that message,
    // caught by loadMore's runCatching and thrown into the player by loadMoreForPlayer.
    loadMoreError?.let { message -> error(message) }
    // Throws when the page carries neither an error nor a detail.
    val next = checkNotNull(detail)
    // Example: with 20 moments shown and a result holding 40, the first 20 are dropped and 20 new
    // ones remain; a result of 20 or fewer yields no new moments.
    return next.copy(moments = next.moments.drop(shown.moments.size))
}

// One reload of expired covers per gate (until [reset]); [mediaKey] names the cover that failed.
fun SignedMediaRefreshGate.tryAcquire(mediaKey: String? = null): Boolean {
    // The first call after creation or reset returns true; every later call returns false until
    // reset.
    if (attempted) return false
    attempted = true
    return true
}

fun SignedMediaRefreshGate.reset() {
    // Called by refresh, so a manual reload makes another cover-triggered reload possible.
    attempted = false
}
