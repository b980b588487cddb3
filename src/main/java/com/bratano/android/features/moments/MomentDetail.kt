/*
 * Moment detail screen and its helpers. MomentDetailScreen keeps its state in remembered
 * MutableStates and passes those same objects into the suspend helpers below and into holder
 * classes, which write to them directly. The UI then recomposes from them. A load effect keyed on
 * the active moment id and a refresh counter reloads through MomentDetailRepository; it shows a
 * cached copy first, but only while no detail is shown yet. Each mutation holds isMutating for its
 * duration to disable buttons and reports failures in mutationError, which outranks every other
 * banner message.
 */
package com.bratano.android.features.moments

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.FileProvider

import coil3.compose.AsyncImage

import com.bratano.android.R
import com.bratano.android.core.designsystem.OfflineBanner
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.core.model.MomentDetail
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.core.model.MomentMediaType
import com.bratano.android.core.model.MomentMergeCandidate
import com.bratano.android.core.model.MomentLocationDraft
import com.bratano.android.core.model.MomentUpdateDraft
import com.bratano.android.core.model.PlaceLocationMetadata
import com.bratano.android.core.model.PlaceSearchResult
import com.bratano.android.core.network.AnalyticsEvent
import com.bratano.android.core.network.AnalyticsMomentSurface
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.addmemory.AddMemoryScreenLambda25
import com.bratano.android.features.addmemory.AddMemoryScreenLambda72
import com.bratano.android.features.addmemory.AndroidSelectedMediaAccess
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.features.map.MapHomeScreenLambda38
import com.bratano.android.features.uploads.MomentUploadQueue
import com.bratano.android.features.uploads.MomentUploadState
import com.bratano.android.features.places.MapLocationPickerDialog
import com.bratano.android.features.places.MapLocationPickerSource
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.i18n.formatDate
import com.bratano.android.i18n.formatMonthDayTime
import com.bratano.android.i18n.rememberAppStrings
import com.bratano.android.ui.momentDetailsFields
import com.bratano.android.ui.PageRefreshAction
import com.bratano.android.ui.PageTopBar

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A moment: its fields, albums and media; edit, delete, merge, copy to another family's album, share,
 * and the full-screen viewer. [onMomentChanged] is told after each change, [onMomentDeleted] after deleting.
 */
@Composable
fun MomentDetailScreen(
    repository: MomentDetailRepository,
    addMemoryRepository: AddMemoryRepository?,
    uploadQueue: MomentUploadQueue? = null,
    momentId: String,
    surface: AnalyticsMomentSurface,
    onBack: () -> Unit,
    sharingEnabled: Boolean,
    sharingRepository: SharingRepository?,
    onMomentChanged: () -> Unit,
    onMomentDeleted: () -> Unit,
) {
    val strings = rememberAppStrings()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Starts as the route's id, but merging moves it to the kept moment, which restarts the load
    // effect. It is also handed to copyMomentAndNotify. Keyed on momentId, so a new route resets
    // it.
    val activeMomentId = remember(momentId) { mutableStateOf<String?>(momentId) }
    val contentState = remember(momentId) { mutableStateOf(MomentDetailContent(momentId)) }
    // Not keyed on momentId, unlike the content state; the load effect sets it back to true on
    // every run.
    val loading = remember { mutableStateOf(true) }
    // Retry, the top-bar refresh and upload completions reload the moment by bumping this counter,
    // because it is a key of the load effect.
    val refreshTick = remember { mutableIntStateOf(0) }
    val isMutating = remember { mutableStateOf(false) }
    val mutationError = remember { mutableStateOf<String?>(null) }
    // Informational text, shown only when there is no mutation error, load status or upload
    // status.
    val mediaStatus = remember { mutableStateOf<String?>(null) }
    val isEditing = remember { mutableStateOf(false) }
    val deleteDialog = remember { mutableStateOf(false) }
    val copyDialog = remember { mutableStateOf(false) }
    val copyTargetIds = remember { mutableStateOf(emptySet<String>()) }
    val mergeDialog = remember { mutableStateOf(false) }
    val menuExpanded = remember { mutableStateOf(false) }
    val shareSheetOpen = remember { mutableStateOf(false) }
    val pendingRemoveMedia = remember { mutableStateOf<MomentMedia?>(null) }
    val openedMediaId = remember { mutableStateOf<String?>(null) }
    // A counter rather than a flag: each increment restarts the LaunchedEffect keyed on it, which
    // runs the gallery save. The effect also runs once with 0 when the screen first composes.
    val gallerySaveRequest = remember { mutableIntStateOf(0) }
    val isSavingToGallery = remember { mutableStateOf(false) }
    val isSharingOriginals = remember { mutableStateOf(false) }
    // Selection mode and the chosen ids reset when the route's moment id changes.
    val isSelectingMedia = remember(momentId) { mutableStateOf(false) }
    val selectedMediaIds = remember(momentId) { mutableStateOf(emptySet<String>()) }
    // Rebuilt only when the context changes. sharedOriginals follows the downloader, so its files
    // are deleted by the same downloader that wrote them.
    val downloader = remember(context) { MomentOriginalMediaDownloader(context) }
    val gallerySaver = remember(downloader) { MomentGallerySaver(context, downloader) }
    val sharedOriginals = remember(downloader) { ArrayList<DownloadedMomentMedia>() }
    // Every original downloaded for sharing is deleted when the screen leaves composition or the
    // downloader changes, not right after the share. The receiving app may still be reading them
    // through the granted URIs.
    DisposableEffect(downloader) { onDispose { sharedOriginals.forEach(downloader::delete) } }
    LaunchedEffect(gallerySaveRequest.intValue) {
        MomentDetailScreenMomentDetailScreenClosure3x1(
            strings, gallerySaveRequest, contentState, selectedMediaIds, isSavingToGallery, mutationError, gallerySaver,
            mediaStatus, repository, isSelectingMedia,
        )(this)
    }
    // The permission result is handled by MapHomeScreenLambda38, built with the gallery-save
    // counter and the error state. It is launched only below Android 10, where writing to shared
    // storage needs WRITE_EXTERNAL_STORAGE.
    @Suppress("UNCHECKED_CAST")
    val storagePermission = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
        MapHomeScreenLambda38(strings, gallerySaveRequest, mutationError, 3) as (Boolean) -> Unit,
    )
    // Used by both the selection bar and the full-screen viewer. Each call launches in the
    // screen's scope, so the work is cancelled if the screen leaves.
    val shareOriginals: (List<MomentMedia>) -> Unit = { media ->
        scope.launch {
            shareMomentOriginals(
                context, strings, repository, contentState, downloader, media, sharedOriginals, isSharingOriginals,
                mutationError,
            )
        }
    }

    // Back first closes an open full-screen viewer, and leaves the screen only when none is open.
    BackHandler {
        if (openedMediaId.value != null) openedMediaId.value = null else onBack()
    }
    // Logged once per route id; merges and refreshes do not log again because they change other
    // state.
    LaunchedEffect(momentId) {
        repository.analytics.track(AnalyticsEvent.MomentViewed(surface))
    }
    // Re-runs when the repository, the active id or the refresh counter changes; changing any key
    // cancels a load still in flight.
    LaunchedEffect(repository, activeMomentId.value, refreshTick.intValue) {
        // A null active id leaves the current content and loading flag as they are.
        val id = activeMomentId.value ?: return@LaunchedEffect
        loading.value = true
        // The cached copy is applied only while nothing is loaded, so a refresh never replaces
        // visible data with an older cached copy.
        val loaded = repository.load(id) { cached ->
            if (contentState.value.detail == null) contentState.value = cached
        }
        // The repository's result replaces the content whatever detail and error it carries.
        contentState.value = loaded
        loading.value = false
    }
    // Only upload jobs that append to the moment currently shown are counted; without a queue the
    // list is empty.
    val uploads = uploadQueue?.jobs?.collectAsState()?.value.orEmpty().filter { it.appendMomentId == activeMomentId.value }
    if (uploadQueue != null) {
        // Collects completions for as long as the screen is composed and skips null ones. The
        // handler gets a way to bump the refresh counter, plus onMomentChanged, the active id and
        // the status state.
        LaunchedEffect(uploadQueue) {
            uploadQueue.lastCompletion.collect { completion ->
                if (completion != null) {
                    MomentDetailScreenMomentDetailScreenClosure2x1x1(
                        strings, { refreshTick.intValue++ }, onMomentChanged, activeMomentId, mediaStatus,
                    ).emit(completion)
                }
            }
        }
    }

    val content = contentState.value
    val detail = content.detail
    // Editing requires sharing to be enabled as well as canEditMoment's approval of the loaded
    // detail and collections.
    val canEdit = sharingEnabled && canEditMoment(detail, content.collections)
    // Media can be added with a pipeline, when the moment sits in a family collection.
    val familyId = content.collections?.collections?.firstOrNull {
        detail != null && it.id in detail.collectionIds && it.familyId != null
    }?.familyId
    // Appending also needs edit rights and an image pipeline on the add-memory repository.
    val canAppend = canEdit && addMemoryRepository?.imagePipeline != null && familyId != null
    val selectedMediaAccess = remember(context) { AndroidSelectedMediaAccess(context.contentResolver) }
    // Results are ignored when empty (the picker was cancelled), when no detail is loaded, or when
    // there is no add-memory repository. The detail used is the one current when the result
    // arrives.
    val mediaPicker = rememberLauncherForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
        val current = contentState.value.detail
        if (uris.isNotEmpty() && current != null && addMemoryRepository != null) {
            scope.launch {
                MomentDetailScreenMomentDetailScreenMediaPickerClosure1x1x1(
                    strings, uploadQueue, selectedMediaAccess, uris, current, familyId, addMemoryRepository, repository,
                    onMomentChanged, isMutating, mediaStatus, mutationError, contentState,
                )(this)
            }
        }
    }
    Scaffold(
        topBar = {
            Column {
                // The cache time is shown in the device's zone, not the moment's own timezone.
                val cachedAt = content.cachedAtEpochSeconds?.let {
                    formatMonthDayTime(strings, Instant.ofEpochSecond(it).atZone(ZoneId.systemDefault()))
                }
                val loadError = content.loadError
                // Order matters. An error with a cached copy names the save time, a bare error is
                // shown alone, and a stale copy without an error says it is refreshing, with the
                // time when known. Nothing is shown before a detail exists, because the full-page
                // state below covers that case.
                val statusText = when {
                    detail == null -> null
                    loadError != null && content.isStale && cachedAt != null ->
                        strings.get(R.string.status_error_saved_at, loadError, cachedAt)
                    loadError != null -> loadError
                    content.isStale && cachedAt != null -> strings.get(R.string.moment_refreshing_from, cachedAt)
                    content.isStale -> strings.get(R.string.moment_refreshing)
                    else -> null
                }
                // A failed upload outranks an active one: one failed job and one running job show
                // moment_append_failed.
                val failedUpload = uploads.firstOrNull { it.state == MomentUploadState.FAILED }
                val activeUpload = uploads.firstOrNull { !it.isSettled() }
                val appendStatus = when {
                    failedUpload != null -> strings.get(R.string.moment_append_failed)
                    activeUpload == null -> null
                    activeUpload.state == MomentUploadState.WAITING_FOR_NETWORK -> strings.get(R.string.moment_append_waiting)
                    // A running job's own stage label is preferred when present. Other unsettled
                    // states fall back to the generic adding-media text.
                    activeUpload.state == MomentUploadState.RUNNING ->
                        activeUpload.stageLabel ?: strings.get(R.string.moment_adding_media)
                    else -> strings.get(R.string.moment_adding_media)
                }
                // Only one banner message is shown, chosen by priority: mutation error, then load
                // status, then append status, then the media status message.
                val banner = mutationError.value ?: statusText ?: appendStatus ?: mediaStatus.value
                if (banner != null) {
                    OfflineBanner(banner)
                }
                // Until the detail loads, the title falls back to the generic viewer title. The
                // actions holder receives sharingEnabled && !isMutating as its enable flag, the
                // refresh callback, and the menu, share, copy and edit states.
                PageTopBar(
                    title = detail?.title ?: strings.get(R.string.moment_viewer_title),
                    onBack = onBack,
                    actions = {
                        MomentDetailTopActions(
                            copyDialog, menuExpanded, copyDialog, sharingEnabled && !isMutating.value, sharingRepository,
                            shareSheetOpen, contentState, scope, context, strings, isEditing,
                            { refreshTick.intValue++ }, loading, isMutating,
                        )(this)
                    },
                )
            }
        },
    ) { padding ->
        if (detail == null) {
            // With no detail, the page shows a spinner while loading, or otherwise the error with
            // a retry button that bumps the refresh counter.
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                if (loading.value) {
                    CircularProgressIndicator(
                        modifier = Modifier.semantics { contentDescription = strings.get(R.string.moment_loading) },
                    )
                } else {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // Shows the load error, or the generic unavailable text when there is
                        // none.
                        Text(content.loadError ?: strings.get(R.string.moment_unavailable), color = MaterialTheme.colorScheme.error)
                        Button(onClick = { refreshTick.intValue++ }) { Text(strings.get(R.string.retry)) }
                    }
                }
            }
        } else {
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // While editing, the edit section replaces the read-only body and the selection
                // bar.
                if (isEditing.value) {
                    // The place picker source is remembered per moment id and built from the
                    // moment's collection ids.
                    MomentEditSection(
                        detail, content.collections?.collections.orEmpty(), strings, isMutating.value,
                        remember(detail.id) { repository.placePickerSource(detail.collectionIds) },
                        onCancel = { isEditing.value = false },
                        onRemoveMedia = { pendingRemoveMedia.value = it },
                    ) { submission ->
                        mutationError.value = null
                        // The previous error is cleared before the save starts. The submission and
                        // the states it updates go to
                        // MomentDetailScreenMomentDetailScreenClosure21x1x1.
                        scope.launch {
                            MomentDetailScreenMomentDetailScreenClosure21x1x1(
                                repository, submission, detail, onMomentChanged, strings, isMutating, contentState,
                                isEditing, mutationError,
                            )(this)
                        }
                    }
                } else {
                    // selectedMediaIds is passed as null outside selection mode, which hides the
                    // thumbnails' checkboxes.
                    MomentDetailBody(
                        detail = detail,
                        collections = content.collections?.collections.orEmpty(),
                        strings = strings,
                        canEdit = canEdit,
                        isBusy = isMutating.value,
                        onEdit = { isEditing.value = true },
                        onMerge = { mergeDialog.value = true },
                        onDelete = { deleteDialog.value = true },
                        onMediaClick = { mediaId ->
                            if (isSelectingMedia.value) {
                                val current = selectedMediaIds.value
                                // In selection mode a tap toggles the id: {a} plus a tap on b
                                // gives {a, b}, and a second tap on b gives {a} again. Outside
                                // selection mode the tap opens the viewer.
                                selectedMediaIds.value = if (mediaId in current) current - mediaId else current + mediaId
                            } else {
                                openedMediaId.value = mediaId
                            }
                        },
                        canAppend = canAppend,
                        onAddMedia = {
                            mediaPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
                        },
                        selectedMediaIds = selectedMediaIds.value.takeIf { isSelectingMedia.value },
                    )
                    // The selection bar appears only when the moment has media. busy covers both a
                    // gallery save and an originals share, and disables the bar's buttons while
                    // either runs.
                    if (detail.photos.isNotEmpty()) {
                        val selected = selectedMediaIds.value
                        val busy = isSavingToGallery.value || isSharingOriginals.value
                        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            if (!isSelectingMedia.value) {
                                TextButton(onClick = { isSelectingMedia.value = true }) { AddMemoryScreenLambda25(strings, 23)(this) }
                            } else {
                                // Compares counts: with 3 media and 3 ids selected the button
                                // clears the selection; otherwise it selects every media id.
                                val allSelected = selected.size == detail.photos.size
                                TextButton(
                                    onClick = { selectedMediaIds.value = if (allSelected) emptySet() else detail.photos.map { it.id }.toSet() },
                                    enabled = !busy,
                                ) { Text(strings.get(if (allSelected) R.string.moment_deselect_all else R.string.moment_select_all)) }
                                // Below Android 10 the save first asks for storage permission,
                                // whose handler was given the gallery-save counter. From Android
                                // 10 the counter is bumped directly, which restarts the save
                                // effect.
                                Button(
                                    onClick = {
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                            storagePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        } else {
                                            gallerySaveRequest.intValue++
                                        }
                                    },
                                    enabled = selected.isNotEmpty() && !busy,
                                ) { AddMemoryScreenLambda72(isSavingToGallery.value, strings, 1)(this) }
                                // Shares the selected items in the moment's media order, not the
                                // order they were selected in.
                                OutlinedButton(
                                    onClick = { shareOriginals(detail.photos.filter { it.id in selected }) },
                                    enabled = selected.isNotEmpty() && !busy,
                                ) { AddMemoryScreenLambda72(isSharingOriginals.value, strings, 2)(this) }
                                // Leaving selection mode also clears the chosen ids, so selecting
                                // again starts empty.
                                TextButton(
                                    onClick = {
                                        isSelectingMedia.value = false
                                        selectedMediaIds.value = emptySet()
                                    },
                                    enabled = !busy,
                                ) { AddMemoryScreenLambda25(strings, 22)(this) }
                            }
                        }
                    }
                }
            }
        }
    }

    if (deleteDialog.value) {
        AlertDialog(
            onDismissRequest = { deleteDialog.value = false },
            title = { Text(strings.get(R.string.moment_delete_title)) },
            text = { Text(strings.get(R.string.moment_delete_body)) },
            confirmButton = {
                TextButton(
                    onClick = {
                        scope.launch {
                            // Deletes the moment and then calls onMomentDeleted. The dialog closes
                            // on both success and failure.
                            runMomentRepositoryAction(
                                repository, onMomentDeleted, strings, isMutating, contentState, deleteDialog, mutationError,
                            )
                        }
                    },
                    enabled = !isMutating.value,
                ) { Text(strings.get(R.string.common_delete)) }
            },
            dismissButton = {
                TextButton(onClick = { deleteDialog.value = false }) { Text(strings.get(R.string.common_cancel)) }
            },
        )
    }
    // Shown while a media item is pending removal. Confirming passes the item to
    // MomentDetailScreenMomentDetailScreenClosure30x2x1x1x1, and cancelling clears the pending
    // item.
    pendingRemoveMedia.value?.let { media ->
        AlertDialog(
            onDismissRequest = { pendingRemoveMedia.value = null },
            title = { Text(strings.get(R.string.moment_remove_media_title)) },
            text = { Text(strings.get(R.string.moment_remove_media_body)) },
            confirmButton = {
                TextButton(
                    onClick = {
                        scope.launch {
                            MomentDetailScreenMomentDetailScreenClosure30x2x1x1x1(
                                repository, media, strings, onMomentChanged, isMutating, contentState, mediaStatus,
                                pendingRemoveMedia, mutationError, 0,
                            )(this)
                        }
                    },
                    enabled = !isMutating.value,
                ) { Text(strings.get(R.string.common_delete)) }
            },
            dismissButton = {
                TextButton(onClick = { pendingRemoveMedia.value = null }) { Text(strings.get(R.string.common_cancel)) }
            },
        )
    }
    if (copyDialog.value && detail != null) {
        // Targets come from copyTargetCollections. Confirming calls copyMomentAndNotify with the
        // chosen ids and the active id state.
        MomentCopyDialog(copyTargetCollections(content.collections), copyTargetIds, strings, isMutating.value, {
            copyDialog.value = false
        }) {
            scope.launch {
                copyMomentAndNotify(
                    repository, strings, onMomentChanged, isMutating, contentState, copyTargetIds, activeMomentId,
                    copyDialog, mediaStatus, mutationError,
                )
            }
        }
    }
    if (mergeDialog.value && detail != null) {
        MomentMergeDialog(detail, repository, !isMutating.value, { mergeDialog.value = false }) { target ->
            scope.launch {
                runMomentDetailAction(repository, target, strings, isMutating, contentState, activeMomentId, mutationError)
                // The dialog closes and onMomentChanged runs even when the merge failed, because
                // runMomentDetailAction records the failure itself and rethrows only cancellation.
                mergeDialog.value = false
                onMomentChanged()
            }
        }
    }
    val openedId = openedMediaId.value
    // The viewer needs a loaded detail. Closing it clears openedMediaId, just as the back handler
    // does.
    if (openedId != null && detail != null) {
        MomentMediaViewer(detail.photos, openedId, strings, isSharingOriginals, mutationError.value, shareOriginals) {
            openedMediaId.value = null
        }
    }
}

/** The moment's fields and media, with its edit, merge and delete actions when the user may edit it. */
@Composable
fun MomentDetailBody(
    detail: MomentDetail,
    collections: List<FamilyCollection>,
    strings: AndroidAppStrings,
    canEdit: Boolean,
    isBusy: Boolean,
    onEdit: () -> Unit,
    onMerge: () -> Unit,
    onDelete: () -> Unit,
    onMediaClick: (String) -> Unit,
    canAppend: Boolean,
    onAddMedia: () -> Unit,
    selectedMediaIds: Set<String>? = null,
) {
    // A missing or invalid timezone id falls back to the device's zone instead of throwing.
    val zone = runCatching { ZoneId.of(detail.timezone) }.getOrDefault(ZoneId.systemDefault())
    Text(detail.title, style = MaterialTheme.typography.headlineSmall)
    // Date and place are joined by the localized separator; a moment without a place shows
    // moment_no_place.
    Text(
        listOf(formatDate(strings, detail.occurredAt, zone), detail.placeName ?: strings.get(R.string.moment_no_place))
            .joinToString(strings.get(R.string.list_separator)),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
    // Album names come from the loaded collections that contain the moment; ids not in the loaded
    // list are skipped.
    val albums = collections.filter { it.id in detail.collectionIds }.map { it.displayName }
    if (albums.isNotEmpty()) {
        Text(albums.joinToString(strings.get(R.string.list_separator)), style = MaterialTheme.typography.labelMedium)
    }
    detail.body?.let { Text(it) }
    if (canEdit) {
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = onEdit, enabled = !isBusy) { Text(strings.get(R.string.moment_edit_title)) }
            TextButton(onClick = onMerge, enabled = !isBusy) { Text(strings.get(R.string.moment_merge_into)) }
            TextButton(onClick = onDelete, enabled = !isBusy) { Text(strings.get(R.string.moment_delete)) }
        }
    }
    // Editors without append rights see an explanation instead of the add button; non-editors see
    // neither.
    if (canAppend) {
        TextButton(onClick = onAddMedia, enabled = !isBusy) { Text(strings.get(R.string.moment_add_media)) }
    } else if (canEdit) {
        Text(
            strings.get(R.string.moment_add_media_unavailable),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall,
        )
    }
    // Media is laid out three per row, and a short last row is padded with empty weighted boxes so
    // its tiles keep the same width. Example: 4 items give a row of 3, then a row of 1 plus 2
    // spacers.
    detail.photos.chunked(3).forEach { row ->
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            row.forEach { media ->
                MomentMediaThumbnail(media, strings, Modifier.weight(1f), selectedMediaIds?.contains(media.id)) {
                    onMediaClick(media.id)
                }
            }
            repeat(3 - row.size) { Box(Modifier.weight(1f)) }
        }
    }
}

/**
 * Square, cropped tile of the display image. The checkbox appears only when selected is non-null,
 * and tapping it runs the tile's own click, so both toggle the selection.
 */
@Composable
private fun MomentMediaThumbnail(
    media: MomentMedia,
    strings: AndroidAppStrings,
    modifier: Modifier,
    selected: Boolean?,
    onClick: () -> Unit,
) {
    Box(modifier.aspectRatio(1f).clickable(onClick = onClick)) {
        AsyncImage(
            model = media.displayUrl,
            contentDescription = strings.get(
                if (media.mediaType == MomentMediaType.VIDEO) R.string.moment_fullscreen_video else R.string.moment_fullscreen_photo,
            ),
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        if (selected != null) {
            Checkbox(checked = selected, onCheckedChange = { onClick() }, Modifier.align(Alignment.TopEnd))
        }
    }
}

/** The edit section: title, date, note, place, albums, cover and media; saving hands a submission on. */
@Composable
fun MomentEditSection(
    detail: MomentDetail,
    collections: List<FamilyCollection>,
    strings: AndroidAppStrings,
    isSaving: Boolean,
    placeSource: MapLocationPickerSource,
    onCancel: () -> Unit,
    onRemoveMedia: (MomentMedia) -> Unit,
    onSubmit: (MomentEditSubmission) -> Unit,
) {
    // Uses the same zone fallback as the body to turn the stored instant into the local day for
    // the date field.
    val zone = runCatching { ZoneId.of(detail.timezone) }.getOrDefault(ZoneId.systemDefault())
    // Edit fields are remembered per detail value, so a reloaded detail that differs resets
    // unsaved edits.
    val title = remember(detail) { mutableStateOf(detail.title) }
    val note = remember(detail) { mutableStateOf(detail.body.orEmpty()) }
    val date = remember(detail) { mutableStateOf(detail.occurredAt.atZone(zone).toLocalDate()) }
    val locationEdit = remember(detail) { mutableStateOf<LocationEdit>(LocationEdit.Unchanged) }
    val albums = remember(detail) { mutableStateOf(detail.collectionIds) }
    // Null until the user picks a cover in this section.
    val coverId = remember(detail) { mutableStateOf<String?>(null) }
    // Not keyed on detail, so a shown error stays until the next save attempt sets or clears it.
    val error = remember { mutableStateOf<String?>(null) }
    // momentDetailsFields renders and edits the title, note and date states directly; their values
    // are read back when saving.
    momentDetailsFields(title, isSaving, note, date, strings, remember(detail) { mutableStateOf(detail.timezone) })()
    val isPickingPlace = remember { mutableStateOf(false) }
    // The shown place follows the pending edit: Removed shows none, Selected shows the pick, and
    // Unchanged shows the stored place.
    val placeName = when (val edit = locationEdit.value) {
        LocationEdit.Removed -> null
        is LocationEdit.Selected -> edit.place.name
        LocationEdit.Unchanged -> detail.placeName
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(placeName ?: strings.get(R.string.moment_no_place_selected), Modifier.weight(1f))
        TextButton(onClick = { isPickingPlace.value = true }) {
            Text(strings.get(if (placeName != null) R.string.moment_change_place else R.string.moment_add_place))
        }
        if (placeName != null) {
            TextButton(onClick = { locationEdit.value = LocationEdit.Removed }) { Text(strings.get(R.string.common_clear)) }
        }
    }
    if (isPickingPlace.value) {
        MapLocationPickerDialog(
            strings.get(R.string.moment_change_place), placeSource, { isPickingPlace.value = false },
            { pick ->
                isPickingPlace.value = false
                // The first field gets pick.placeId or an empty string, and pick.placeId is passed
                // again, still nullable, further on.
                locationEdit.value = LocationEdit.Selected(
                    PlaceSearchResult(
                        pick.placeId.orEmpty(), pick.name, pick.address, pick.coordinate, pick.isSaved, pick.metadata,
                        pick.placeId, pick.placeFamilyId,
                    ),
                )
            },
            confirmEnabled = true,
            initialCoordinate = null,
        )
    }
    // Default collections are not offered for selection.
    collections.filterNot { it.isDefault }.forEach { album ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Toggling adds or removes the album id in the pending set. Default collections
            // already holding the moment stay in the set, because they are never shown for
            // unchecking.
            Checkbox(
                checked = album.id in albums.value,
                onCheckedChange = { checked -> albums.value = if (checked) albums.value + album.id else albums.value - album.id },
            )
            Text(album.displayName)
        }
    }
    // Each media row is labelled by its 1-based position and its type, for example "photo 1" or
    // "video 2".
    detail.photos.forEachIndexed { index, media ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                strings.get(
                    if (media.mediaType == MomentMediaType.VIDEO) R.string.moment_media_numbered_video else R.string.moment_media_numbered_photo,
                    index + 1,
                ),
                Modifier.weight(1f),
            )
            // A cover choice is offered only with more than one item. The chosen item's button is
            // disabled and shows the cover badge.
            if (detail.photos.size > 1) {
                TextButton(onClick = { coverId.value = media.id }, enabled = coverId.value != media.id) {
                    Text(strings.get(if (coverId.value == media.id) R.string.moment_cover_badge else R.string.moment_set_cover))
                }
            }
            // Removal is offered only for items that allow it, and goes through the screen's
            // confirmation dialog rather than the submission.
            if (media.canRemove) {
                TextButton(onClick = { onRemoveMedia(media) }) { Text(strings.get(R.string.common_delete)) }
            }
        }
    }
    error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        TextButton(onClick = onCancel, enabled = !isSaving) { Text(strings.get(R.string.detail_edit_cancel)) }
        // Save needs a day. Without one, an error is shown and nothing is submitted.
        Button(
            onClick = {
                val day: LocalDate? = date.value
                if (day == null) {
                    error.value = strings.get(R.string.moment_date_required)
                } else {
                    error.value = null
                    // Unchanged sends no location draft; Removed sends a draft with a null id,
                    // name and coordinate and empty metadata; Selected sends the picked place's
                    // id, name, coordinate and metadata.
                    val location = when (val edit = locationEdit.value) {
                        LocationEdit.Unchanged -> null
                        LocationEdit.Removed -> MomentLocationDraft(null, null, null, PlaceLocationMetadata())
                        is LocationEdit.Selected -> MomentLocationDraft(
                            edit.place.placeId, edit.place.name, edit.place.coordinate, edit.place.metadata,
                        )
                    }
                    // Title and note are trimmed, and blanks become null: "  Beach " becomes
                    // "Beach", "   " becomes null. The timezone is always the moment's stored one.
                    val draft = MomentUpdateDraft(
                        title.value.trim().ifEmpty { null },
                        note.value.trim().ifEmpty { null },
                        day,
                        detail.timezone,
                    )
                    // The submission carries the full pending album set, not a diff, plus the
                    // chosen cover id.
                    onSubmit(MomentEditSubmission(draft, location, albums.value, coverId.value))
                }
            },
            enabled = !isSaving,
        ) { Text(strings.get(R.string.detail_edit_save)) }
    }
}

/** Deletes the moment, then tells [onDone]; a failure stays on screen. */
suspend fun runMomentRepositoryAction(
    repository: MomentDetailRepository,
    onDone: () -> Unit,
    strings: AndroidAppStrings,
    isMutating: MutableState<Boolean>,
    contentState: MutableState<MomentDetailContent>,
    dialogState: MutableState<Boolean>,
    mutationError: MutableState<String?>,
) {
    isMutating.value = true
    try {
        // The repository receives the whole content state rather than just the id.
        repository.delete(contentState.value)
        dialogState.value = false
        // onDone runs only after a successful delete. On failure the exception message, or
        // moment_delete_failed, is shown instead.
        onDone()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        dialogState.value = false
        mutationError.value = e.message ?: strings.get(R.string.moment_delete_failed)
    } finally {
        // finally resets the busy flag after success, failure and cancellation alike.
        isMutating.value = false
    }
}

/** Merges the moment into [target]; the screen then shows the kept moment. */
suspend fun runMomentDetailAction(
    repository: MomentDetailRepository,
    target: MomentMergeCandidate,
    strings: AndroidAppStrings,
    isMutating: MutableState<Boolean>,
    contentState: MutableState<MomentDetailContent>,
    activeMomentId: MutableState<String?>,
    mutationError: MutableState<String?>,
) {
    isMutating.value = true
    try {
        // The merged content replaces the screen's content, and the active id moves to the kept
        // moment, which restarts the load effect for that id.
        val merged = repository.mergeInto(contentState.value, target)
        contentState.value = merged
        activeMomentId.value = merged.momentId
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        mutationError.value = e.message ?: strings.get(R.string.moment_merge_failed)
    } finally {
        isMutating.value = false
    }
}

/** Creates a share link of the moment and hands it to the system share sheet. */
fun shareMoment(
    coroutineScope: CoroutineScope,
    repository: SharingRepository,
    content: MutableState<MomentDetailContent>,
    shareSheetOpen: MutableState<Boolean>,
    menuExpanded: MutableState<Boolean>,
    context: Context,
    strings: AndroidAppStrings,
) {
    // Returns without closing the menu when no detail is loaded.
    val momentId = content.value.detail?.id ?: return
    menuExpanded.value = false
    // Marks the link request as in progress; finally clears it whatever the outcome.
    shareSheetOpen.value = true
    coroutineScope.launch {
        try {
            val link = repository.api.createMomentShareLink(momentId)
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link.url)
            // FLAG_ACTIVITY_NEW_TASK lets the chooser start even when the context is not an
            // activity.
            context.startActivity(Intent.createChooser(send, strings.get(R.string.share_title)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            // A failure is written to the content's loadError, so it shows through the load status
            // in the banner, below any mutation error.
            content.value = content.value.copy(loadError = strings.get(R.string.share_create_failed))
        } finally {
            shareSheetOpen.value = false
        }
    }
}

/**
 * Downloads the originals of [media] into the export folder and hands them to the share sheet through the app's
 * FileProvider; the files are kept in [shared] until the screen leaves.
 */
internal suspend fun shareMomentOriginals(
    context: Context,
    strings: AndroidAppStrings,
    repository: MomentDetailRepository,
    content: MutableState<MomentDetailContent>,
    downloader: MomentOriginalMediaDownloader,
    media: List<MomentMedia>,
    shared: MutableList<DownloadedMomentMedia>,
    isPreparing: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    isPreparing.value = true
    // Clearing the shared error first removes an earlier failure from both the viewer and the
    // banner.
    error.value = null
    try {
        // Items are handled one after another in list order. The first failure stops the loop, and
        // files already downloaded stay in shared for deletion later.
        val files = media.map { item ->
            // Signed URLs expire: refresh them first; if that fails, the known URL is tried.
            val refreshed = runCatching { repository.refreshMediaSignedUrls(content.value, item.id).second }.getOrNull()
            // The blocking download runs on the downloader's IO dispatcher. It writes the file as
            // <media id>.<mime subtype> in the export directory, and each file is recorded in
            // shared as soon as it exists.
            withContext(downloader.ioDispatcher, InterruptibleRunInterruptibleClosure2(refreshed ?: item, downloader, 15))
                .also(shared::add)
        }
        // Each file gets a content URI from the FileProvider whose authority is the package name
        // plus ".fileprovider". A file outside the provider's configured paths makes getUriForFile
        // throw, which lands in the error branch.
        val uris = ArrayList(files.map { FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", it.file) })
        // One file uses ACTION_SEND with a single stream; several files use ACTION_SEND_MULTIPLE
        // with the URI list.
        val send = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        }
        send.setType(files.map { it.mimeType }.distinct().singleOrNull() ?: "*/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(send, strings.get(R.string.common_share)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Shows the exception message, or a generic try-again text when there is none.
        error.value = e.message ?: strings.get(R.string.common_please_try_again)
    } finally {
        isPreparing.value = false
    }
}

/**
 * Checkbox list of albums the moment can be copied to; an empty list shows the no-albums text.
 * Copying needs at least one choice and no running mutation. The choices live in the caller's
 * state, which outlives the dialog.
 */
@Composable
private fun MomentCopyDialog(
    targets: List<FamilyCollection>,
    selected: MutableState<Set<String>>,
    strings: AndroidAppStrings,
    isBusy: Boolean,
    onDismiss: () -> Unit,
    onCopy: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(strings.get(R.string.moment_copy_title)) },
        text = {
            Column {
                Text(strings.get(if (targets.isEmpty()) R.string.moment_copy_no_albums else R.string.moment_copy_body))
                targets.forEach { album ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(
                            checked = album.id in selected.value,
                            onCheckedChange = { checked ->
                                selected.value = if (checked) selected.value + album.id else selected.value - album.id
                            },
                        )
                        Text(album.displayName)
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onCopy, enabled = !isBusy && selected.value.isNotEmpty()) {
                Text(strings.get(R.string.moment_save_copy))
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(strings.get(R.string.common_cancel)) } },
    )
}

/** Chooses the moment this one is merged into, from the candidates the backend suggests or finds. */
@Composable
fun MomentMergeDialog(
    detail: MomentDetail,
    repository: MomentDetailRepository,
    enabled: Boolean,
    onDismiss: () -> Unit,
    onMerge: (MomentMergeCandidate) -> Unit,
) {
    val strings = rememberAppStrings()
    // The dialog's state is not keyed on detail; it lasts only while the dialog is shown.
    val query = remember { mutableStateOf("") }
    val candidates = remember { mutableStateOf(emptyList<MomentMergeCandidate>()) }
    val error = remember { mutableStateOf<String?>(null) }
    val selected = remember { mutableStateOf<MomentMergeCandidate?>(null) }
    // Every query change cancels the previous fetch and starts a new one, so the results follow
    // the latest text. A blank query is sent as null.
    LaunchedEffect(detail.id, query.value) {
        try {
            candidates.value = repository.api.fetchMomentMergeCandidates(detail.id, query.value.trim().ifEmpty { null })
            // A success clears the error. On failure the previous candidates stay visible below
            // the error.
            error.value = null
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            error.value = strings.get(R.string.moment_merge_candidates_failed)
        }
    }
    // Confirming needs a chosen candidate and the caller's enabled flag. The choice is kept even
    // when a later search no longer lists it.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(strings.get(R.string.moment_merge_into)) },
        text = {
            Column {
                OutlinedTextField(query.value, { query.value = it }, label = { Text(strings.get(R.string.moment_merge_search)) })
                error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                candidates.value.forEach { candidate ->
                    Row(
                        Modifier.fillMaxWidth().clickable { selected.value = candidate },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The candidate's title, place, date and photo count, and a mark on the chosen one.
                        Column(Modifier.weight(1f)) {
                            Text(candidate.title, fontWeight = FontWeight.SemiBold)
                            Text(candidate.placeName ?: strings.get(R.string.moment_no_place), style = MaterialTheme.typography.bodySmall)
                            Text(
                                strings.get(
                                    R.string.map_callout_date_moments,
                                    formatMomentMergeDate(strings, candidate.occurredAt, candidate.timezone),
                                    strings.plural(R.plurals.moment_photo_count, candidate.photoCount),
                                ),
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                        // The choice is matched by id, so it stays marked when a new search
                        // returns a fresh object for the same moment.
                        if (candidate.id == selected.value?.id) Text(strings.get(R.string.moment_merge_selected))
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = { selected.value?.let(onMerge) }, enabled = enabled && selected.value != null) {
                Text(strings.get(R.string.moment_merge))
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(strings.get(R.string.common_cancel)) } },
    )
}

/** The full-screen viewer: one page per photo or video, starting at [startMediaId]; it shares the current item's original. */
@Composable
fun MomentMediaViewer(
    media: List<MomentMedia>,
    startMediaId: String,
    strings: AndroidAppStrings,
    isPreparing: MutableState<Boolean>,
    error: String?,
    onShare: (List<MomentMedia>) -> Unit,
    onClose: () -> Unit,
) {
    // An unknown start id falls back to the first page instead of -1.
    val start = media.indexOfFirst { it.id == startMediaId }.coerceAtLeast(0)
    // The page count is read through the lambda, so it follows changes to the media list.
    val pagerState = rememberPagerState(start) { media.size }
    Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxSize(), color = Color.Black) {
            Box {
                // Pages are keyed by media id, so each page keeps its state when items shift.
                HorizontalPager(pagerState, Modifier.fillMaxSize(), key = { media[it].id }) { page ->
                    val item = media[page]
                    // The accessible position is 1-based: page 0 of 5 reads as position 1 of 5.
                    val position = strings.get(R.string.moment_viewer_position_a11y, page + 1, media.size)
                    if (item.mediaType == MomentMediaType.VIDEO) {
                        // Only the page currently shown gets true as its active flag.
                        MomentVideoViewerPage(item, position, pagerState.currentPage == page)
                    } else {
                        MomentImageViewerPage(item, position) {}
                    }
                }
                Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    TextButton(onClick = onClose) { Text(strings.get(R.string.moment_viewer_close), color = Color.White) }
                    Text(
                        strings.get(R.string.moment_viewer_position, pagerState.currentPage + 1, media.size),
                        Modifier.weight(1f),
                        color = Color.White,
                    )
                    // getOrNull covers a current page past the end of the list, which leaves
                    // sharing disabled.
                    val current = media.getOrNull(pagerState.currentPage)
                    val preparing = isPreparing.value
                    // Sharing is disabled and relabelled while any originals share is being
                    // prepared, including one started from the selection bar, because both use the
                    // same state.
                    @Suppress("UNCHECKED_CAST")
                    TextButton(
                        onClick = { current?.let { onShare(listOf(it)) } },
                        modifier = Modifier.semantics(
                            properties = MomentDetailScreenLambda144(0, isPreparing as MutableState<Any?>, strings)
                                as SemanticsPropertyReceiver.() -> Unit,
                        ),
                        enabled = current != null && !preparing,
                    ) {
                        Text(strings.get(if (preparing) R.string.common_preparing else R.string.common_share), color = Color.White)
                    }
                }
                // Errors from the screen's mutation state appear as a card at the bottom, over the
                // media.
                if (error != null) {
                    Surface(
                        Modifier.align(Alignment.BottomCenter).padding(16.dp),
                        color = MaterialTheme.colorScheme.errorContainer,
                    ) { Text(error, Modifier.padding(12.dp)) }
                }
            }
        }
    }
}
