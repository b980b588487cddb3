/*
 * Runs the albums page: the list, one album's detail, and the Catch Up player for an album's new
 * moments. All of its state is remembered here and handed to the top bar, list body, create dialog
 * and detail, which change it to move between views. A LaunchedEffect keyed on refreshKey reloads
 * the collections on first show and whenever a child bumps the key. The content state holds the
 * current AlbumsContent; the detail's changes replace it and pass its snapshot up through
 * onContentChange.
 */
package com.bratano.android.features.albums

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.bratano.android.core.model.CollectionType
import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.core.network.AnalyticsCatchUpEntry
import com.bratano.android.core.network.AnalyticsService
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.catchup.CatchUpPlayer
import com.bratano.android.features.catchup.CatchUpRepository
import com.bratano.android.features.catchup.CatchUpRequest
import com.bratano.android.features.moments.MomentDetailRepository
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.i18n.rememberAppStrings

/**
 * The albums page opened from the map home: the list (cache first, refresh, create), an album's detail,
 * and its new moments played through Catch Up. [openAlbumId] opens that album directly; [statusMessage]
 * stands over the derived banner; every new collections snapshot goes to [onContentChange].
 */
@Composable
fun AlbumsScreen(
    repository: AlbumsRepository,
    sharingRepository: SharingRepository,
    catchUpRepository: CatchUpRepository?,
    momentDetailRepository: MomentDetailRepository?,
    addMemoryRepository: AddMemoryRepository,
    analytics: AnalyticsService,
    initialSnapshot: CollectionsSnapshot?,
    openAlbumId: String?,
    statusMessage: String?,
    canEdit: Boolean,
    onContentChange: (Any?) -> Unit,
    onClose: () -> Unit,
) {
    val strings = rememberAppStrings()
    // Starts from the snapshot passed in, which may be null, so the cache can show before
    // loadAlbums finishes.
    val content = remember { mutableStateOf(AlbumsContent(initialSnapshot)) }
    val isRefreshing = remember { mutableStateOf(false) }
    // Raising this counter relaunches the load effect; it also runs once on first composition with
    // 0.
    val refreshKey = remember { mutableIntStateOf(0) }
    val searchQuery = remember { mutableStateOf("") }
    val selectedOwner = remember { mutableStateOf<String?>(null) }
    // openAlbumId is looked up only once, in the initial snapshot; if it is missing or there is no
    // snapshot the list shows, and later changes to the arguments are ignored because remember has
    // no keys.
    val selectedAlbum = remember { mutableStateOf(initialSnapshot?.collections?.firstOrNull { it.id == openAlbumId }) }
    val watchNew = remember { mutableStateOf<FamilyCollection?>(null) }
    val createDialogOpen = remember { mutableStateOf(false) }
    val createName = remember { mutableStateOf("") }
    val createType = remember { mutableStateOf(CollectionType.ALBUM) }
    val createError = remember { mutableStateOf<String?>(null) }
    val isCreating = remember { mutableStateOf(false) }
    LaunchedEffect(refreshKey.intValue) {
        // loadAlbums gets content, onContentChange and isRefreshing to write the loaded snapshot
        // and the busy flag.
        loadAlbums(repository, content, onContentChange, isRefreshing)
    }
    val album = selectedAlbum.value
    val watched = watchNew.value
    // The player wins over the detail and the list, but only with both Catch Up repositories;
    // without them a set watchNew falls through to the detail or list.
    if (watched != null && catchUpRepository != null && momentDetailRepository != null) {
        CatchUpPlayer(
            CatchUpRequest(watched.id, watched.name, AnalyticsCatchUpEntry.ALBUM),
            catchUpRepository,
            momentDetailRepository,
            { watchNew.value = null },
            addMemoryRepository,
            sharingRepository,
            canEdit,
            analytics,
        )
    } else if (album != null) {
        // The detail gets the id and name captured when the album was picked and reads fresh data
        // from content.value each recomposition.
        AlbumDetailScreen(
            repository,
            sharingRepository,
            content.value,
            album.id,
            album.name,
            canEdit,
            onChange = { changed ->
                val next = changed as AlbumsContent
                content.value = next
                next.snapshot?.let(onContentChange)
            },
            onBack = { selectedAlbum.value = null },
            onDelete = { selectedAlbum.value = null },
        )
    } else {
        Scaffold(
            topBar = {
                AlbumsPageTopBar(
                    statusMessage, onClose, content, strings, isCreating, canEdit, isRefreshing, refreshKey,
                    createDialogOpen, createName, createType, createError,
                )
            },
        ) { padding ->
            AlbumsScreenSyntheticLambda7(
                catchUpRepository, momentDetailRepository, content, isRefreshing, searchQuery, selectedOwner, refreshKey,
                selectedAlbum, watchNew,
            )(padding)
        }
        val snapshot = content.value.snapshot
        // Creating needs a loaded snapshot, so the dialog stays hidden until the first load or
        // cache has one.
        if (createDialogOpen.value && snapshot != null) {
            CreateAlbumDialog(
                repository, snapshot, strings, createDialogOpen, createName, createType, createError, isCreating, content,
                onContentChange,
            )
        }
    }
}
