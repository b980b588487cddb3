/*
 * Runs the create, merge and rename actions for albums, add-memory, moment detail and saved
 * places, each as a suspend function that calls one repository and writes the outcome into Compose
 * MutableState holders it is given. On success a function stores the repository result and clears
 * or closes the related dialog or draft state. On failure it stores a localized error string. Its
 * finally block then resets a busy or selection state whatever the outcome.
 */
package com.bratano.android.features.albums

import androidx.compose.runtime.MutableState
import com.bratano.android.R
import com.bratano.android.core.model.CollectionSummary
import com.bratano.android.core.model.CollectionType
import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.MomentMergeCandidate
import com.bratano.android.core.model.SavedPlacePin
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.addmemory.AddMemoryState
import com.bratano.android.features.addmemory.AlbumCreationTarget
import com.bratano.android.features.addmemory.inlineCreatedAlbum
import com.bratano.android.features.addmemory.selectAddMemoryAlbum
import com.bratano.android.features.addmemory.selectAddMemoryAlbumForAllMoments
import com.bratano.android.features.map.MapHomeRepository
import com.bratano.android.features.map.SavedPlacesContent
import com.bratano.android.features.moments.MomentDetailContent
import com.bratano.android.features.moments.MomentDetailRepository
import com.bratano.android.i18n.AndroidAppStrings
import java.util.concurrent.CancellationException

private suspend fun createAlbumCollection(
    repository: AlbumsRepository,
    snapshot: CollectionsSnapshot,
    onCollectionsChanged: (CollectionsSnapshot) -> Unit,
    strings: AndroidAppStrings,
    createName: MutableState<String>,
    createType: MutableState<CollectionType>,
    content: MutableState<AlbumsContent?>,
    showCreateDialog: MutableState<Boolean>,
    createError: MutableState<String?>,
    isCreating: MutableState<Boolean>,
) {
    // Dialog state changes only if createCollection returns; any exception skips straight to the
    // catch branches.
    try {
        val result = repository.createCollection(createName.value, createType.value, snapshot)
        content.value = result.content
        // The result snapshot is nullable, so collection listeners are told only when one came
        // back.
        result.content.snapshot?.let(onCollectionsChanged)
        showCreateDialog.value = false
    } catch (cancelled: CancellationException) {
        // Rethrowing keeps coroutine cancellation propagating instead of showing it as a create
        // failure.
        throw cancelled
    } catch (_: Exception) {
        createError.value = strings.get(R.string.albums_create_failed)
    } finally {
        // Clears the in-progress flag on success, failure and cancellation alike.
        isCreating.value = false
    }
}

private suspend fun createMemoryAlbum(
    repository: AddMemoryRepository,
    name: String,
    ownerId: String?,
    target: AlbumCreationTarget,
    strings: AndroidAppStrings,
    createName: MutableState<List<CollectionSummary>>,
    createType: MutableState<AddMemoryState>,
    content: MutableState<AlbumCreationTarget?>,
    showCreateDialog: MutableState<String?>,
    createError: MutableState<Boolean>,
) {
    try {
        val id = repository.api.createCollection(name, CollectionType.ALBUM)
        // A null ownerId throws IllegalArgumentException here, which the generic catch below turns
        // into the failure message.
        val scopedOwnerId = requireNotNull(ownerId)
        // Appends the new album to the current list rather than reloading it, so it is selectable
        // right away.
        createName.value = createName.value + inlineCreatedAlbum(id, scopedOwnerId, name)
        val state = createType.value
        // A Moment target assigns the album to that single moment; AllMoments assigns it to every
        // moment in the state.
        createType.value = when (target) {
            is AlbumCreationTarget.Moment -> state.selectAddMemoryAlbum(target.momentId, id)
            AlbumCreationTarget.AllMoments -> state.selectAddMemoryAlbumForAllMoments(id)
        }
        // Clearing the creation target to null ends the inline creation flow.
        content.value = null
    } catch (cancelled: CancellationException) {
        throw cancelled
    } catch (_: Exception) {
        showCreateDialog.value = strings.get(R.string.add_memory_album_create_failed)
    } finally {
        createError.value = false
    }
}

private suspend fun mergeAlbumCandidate(
    repository: MomentDetailRepository,
    candidate: MomentMergeCandidate,
    onMerged: () -> Unit,
    strings: AndroidAppStrings,
    createType: MutableState<Boolean>,
    content: MutableState<MomentDetailContent>,
    showCreateDialog: MutableState<String?>,
    createError: MutableState<Boolean>,
    isCreating: MutableState<String?>,
) {
    // Set before the try so the finally block always clears it, even if mergeInto throws.
    createType.value = true
    try {
        val merged = repository.mergeInto(content.value, candidate)
        content.value = merged
        // Records the id of the merged moment, read after content has been replaced with the merge
        // result.
        showCreateDialog.value = content.value.momentId
        createError.value = false
        onMerged()
    } catch (error: Exception) {
        createError.value = false
        // Prefers the exception's own message and falls back to the localized string only when the
        // message is null.
        isCreating.value = error.message ?: strings.get(R.string.moment_merge_failed)
    } finally {
        createType.value = false
    }
}

private suspend fun renameMapPlace(
    repository: MapHomeRepository,
    pin: SavedPlacePin,
    list: List<SavedPlacePin>,
    onCollectionsChanged: (List<SavedPlacePin>) -> Unit,
    strings: AndroidAppStrings,
    createName: MutableState<String>,
    createType: MutableState<SavedPlacesContent>,
    content: MutableState<MapLocationRenameDraft?>,
    showCreateDialog: MutableState<String?>,
    createError: MutableState<SavedPlacePin?>,
) {
    try {
        // Returns the updated pin list, which both wraps into the screen content and goes to the
        // listener.
        val snapshot = repository.renameSavedPlace(pin, createName.value, list)
        createType.value = SavedPlacesContent(snapshot)
        onCollectionsChanged(snapshot)
        // Clearing the rename draft closes the rename UI only after the save succeeded.
        content.value = null
    } catch (cancelled: CancellationException) {
        throw cancelled
    } catch (_: Exception) {
        showCreateDialog.value = strings.get(R.string.places_rename_failed)
    } finally {
        // Resets the pin state on every outcome, so a failed rename still leaves no pin held in
        // it.
        createError.value = null
    }
}
