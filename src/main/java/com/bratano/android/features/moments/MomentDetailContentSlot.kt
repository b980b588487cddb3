/*
 * Builds the padding-taking composable for the moment detail screen from shared state holders that
 * the caller owns. It shows a centered spinner, the moment body, or an error with a retry button,
 * depending on whether a detail is loaded and loading is in progress. For the body, it works out
 * whether media can be appended and an upload status line from the upload snapshots. It wires
 * every body callback to writes on the same state objects, so edit mode, selection, visibility,
 * errors and refresh ticks are read back by the caller and on later recompositions.
 */
package com.bratano.android.features.moments

import android.content.Context
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.bratano.android.R
import com.bratano.android.core.model.MomentDetail
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.uploads.MomentUploadJobSnapshot
import com.bratano.android.features.uploads.MomentUploadState
import com.bratano.android.i18n.AndroidAppStrings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Scaffold content of the moment detail screen: a spinner while loading, the moment body, or an error with retry.
internal fun MomentDetailContentSlot(
    contentState: MutableState<MomentDetailContent>,
    loading: MutableState<Boolean>,
    onRetry: () -> Unit,
    canEdit: Boolean,
    strings: AndroidAppStrings,
    uploads: ArrayList<MomentUploadJobSnapshot>,
    fallbackLabel: MutableState<String?>,
    appendStarted: MutableState<Boolean>,
    repository: AddMemoryRepository?,
    launcher: ManagedActivityResultLauncher<Unit, *>,
    editing: MutableState<Boolean>,
    selection: MutableState<Set<String>>,
    canManage: MutableState<Boolean>,
    mode: Int,
    visible: MutableState<Boolean>,
    context: Context,
    mediaLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, List<@JvmSuppressWildcards Uri>>,
    refreshCounter: MutableIntState,
    scope: CoroutineScope,
    onAction: (MomentDetail, Set<String>) -> Unit,
    actionError: MutableState<String?>,
    openedMedia: MutableState<String?>,
    refreshGate: SignedMediaRefreshGate,
    refreshTick: MutableIntState,
): @Composable (PaddingValues) -> Unit = { padding ->
    val detail = contentState.value.detail
    if (detail == null && loading.value) {
        // The spinner appears only when no detail exists yet; a reload over an existing detail
        // keeps showing the body and passes the loading flag instead.
        Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(
                modifier = Modifier.semantics { contentDescription = strings.get(R.string.moment_loading) },
            )
        }
    } else if (detail != null) {
        // Missing collection data becomes an empty list.
        val collections = contentState.value.collections?.collections ?: emptyList()
        val isLoading = loading.value
        // Media can only be appended while not editing, with a pipeline, and when the moment sits in a family collection.
        val canAppend = canEdit && !editing.value && repository?.imagePipeline != null &&
            canEditMoment(detail, contentState.value.collections) &&
            contentState.value.collections?.collections?.any {
                detail.collectionIds.contains(it.id) && it.familyId != null
            } == true
        // Any failed job takes priority, so if one upload failed while another is still running,
        // the failure message is shown.
        val failedUpload = uploads.firstOrNull { it.state == MomentUploadState.FAILED }
        val appendStatus = if (failedUpload == null) {
            // For uploads [RUNNING with no stage label, WAITING_FOR_NETWORK], the first unsettled
            // job is the running one, so the generic adding-media text is shown.
            val activeUpload = uploads.firstOrNull { !it.isSettled() }
            if (activeUpload == null) {
                null
            } else {
                when (activeUpload.state) {
                    MomentUploadState.WAITING_FOR_NETWORK -> strings.get(R.string.moment_append_waiting)
                    MomentUploadState.RUNNING -> activeUpload.stageLabel ?: strings.get(R.string.moment_adding_media)
                    else -> strings.get(R.string.moment_adding_media)
                }
            }
        } else {
            strings.get(R.string.moment_append_failed)
        } ?: fallbackLabel.value
        // Appending counts as started as soon as appendStarted is set, even before any upload
        // snapshot exists, and stays true while any job is unsettled.
        val appending = appendStarted.value || uploads.any { !it.isSettled() }
        // Arguments are positional, so the order of these lambdas must match the body's parameter
        // order; swapping two of them silently rebinds the actions.
        MomentDetailBody(
            detail,
            collections,
            isLoading,
            canAppend,
            appendStatus,
            appending,
            { launcher.launch(Unit) },
            editing.value,
            selection.value,
            visible.value,
            canManage.value,
            mode,
            { editing.value = true },
            {
                // Leaving edit mode also clears the selection, so the next edit session starts
                // with nothing selected.
                editing.value = false
                selection.value = emptySet()
            },
            { selection.value = detail.media.map { it.id }.toSet() },
            {
                // The counter is reset before the picker opens.
                refreshCounter.intValue = 0
                // When the system photo picker is unavailable, only images are requested.
                val mediaType = if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context)) {
                    ActivityResultContracts.PickVisualMedia.ImageAndVideo
                } else {
                    ActivityResultContracts.PickVisualMedia.ImageOnly
                }
                mediaLauncher.launch(PickVisualMediaRequest(mediaType))
            },
            {
                // The visible flag is raised for the duration of the action and lowered in
                // finally. On failure, edit mode and the selection are kept and an error message
                // is set.
                scope.launch {
                    visible.value = true
                    try {
                        onAction(detail, selection.value)
                        editing.value = false
                        selection.value = emptySet()
                    } catch (e: Exception) {
                        actionError.value = strings.get(R.string.moment_delete_failed)
                    } finally {
                        visible.value = false
                    }
                }
            },
            { mediaId: String ->
                if (editing.value) {
                    // The tap toggles membership: with {a, b} selected, tapping b leaves {a}, and
                    // tapping c gives {a, b, c}.
                    val current = selection.value
                    selection.value = if (mediaId in current) current - mediaId else current + mediaId
                } else {
                    // Outside edit mode, a tap opens the media instead of selecting it.
                    openedMedia.value = mediaId
                }
            },
            { mediaId: String ->
                // Signed media links expire; ask for a refresh at most as often as the gate allows.
                if (refreshGate.tryRefresh(mediaId)) {
                    // Incrementing the tick is a state write that makes its readers recompose; it
                    // happens only when the gate accepts the refresh.
                    refreshTick.intValue++
                }
            },
            Modifier.fillMaxSize().padding(padding),
        )
    } else {
        Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A specific load error is preferred, otherwise a generic unavailable message is
                // shown. The polite live region makes screen readers announce the text when it
                // changes.
                Text(
                    text = contentState.value.loadError ?: strings.get(R.string.moment_unavailable),
                    modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite },
                    color = MaterialTheme.colorScheme.error,
                )
                // Retry goes straight to the caller's onRetry; this slot does not reset any state
                // itself.
                Button(onClick = onRetry) {
                    Text(strings.get(R.string.retry))
                }
            }
        }
    }
}
