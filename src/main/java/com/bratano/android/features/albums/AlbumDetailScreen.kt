/*
 * Shows one album and runs every change to it through one pattern: a dialog or button calls
 * mutateAlbum, which marks the shared isMutating and mutationError states, awaits an
 * AlbumsRepository call and hands the returned AlbumsContent to onChange. AlbumDetailScreen owns
 * all dialog flags and drafts as remembered state and passes them to the body builder and to
 * helper composables, which open dialogs by setting those flags. The dialogs are drawn after the
 * Scaffold and read the same flags, so a flag set anywhere shows its dialog on the next
 * recomposition. A dialog closes only in its onDone callback, which runs after a successful
 * change, so a failed change leaves it open with the error in the top banner.
 */
package com.bratano.android.features.albums

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.bratano.android.R
import com.bratano.android.core.designsystem.DialogTitle
import com.bratano.android.core.designsystem.OfflineBanner
import com.bratano.android.core.model.Child
import com.bratano.android.core.model.CollectionMember
import com.bratano.android.core.model.CollectionPermission
import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.core.network.AnalyticsEvent
import com.bratano.android.features.sharing.AlbumInviteSheet
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.features.sharing.setAlbumInviteLinkSheetOpen
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.i18n.rememberAppStrings
import com.bratano.android.ui.PageTopBar

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One album: overview, rename and type, its people, who it is shared with (grant, change role, remove),
 * invite links and delete. Each change hands the new [AlbumsContent] to [onChange].
 */
@Composable
fun AlbumDetailScreen(
    repository: AlbumsRepository,
    sharingRepository: SharingRepository?,
    content: AlbumsContent,
    albumId: String,
    albumName: String,
    canEdit: Boolean,
    onChange: (Any?) -> Unit,
    onBack: () -> Unit,
    onDelete: () -> Unit,
) {
    // These states are remembered across recompositions of this screen only and are shared with
    // the body builder and the dialogs below, so a flag set by a button in the body opens the
    // matching dialog here.
    val strings = rememberAppStrings()
    val scope = rememberCoroutineScope()
    // Seeded from the name passed in; the rename button resets it to the current collection name
    // before the dialog opens.
    val renameDraft = remember { mutableStateOf(albumName) }
    val isMutating = remember { mutableStateOf(false) }
    val mutationError = remember { mutableStateOf<String?>(null) }
    val renameDialogOpen = remember { mutableStateOf(false) }
    val editingMember = remember { mutableStateOf<CollectionMember?>(null) }
    // Kept apart from editingMember so the role picked in the dialog can differ from the member's
    // stored role until saved.
    val editingRole = remember { mutableStateOf<CollectionPermission?>(null) }
    val removingMember = remember { mutableStateOf<CollectionMember?>(null) }
    val grantDialogOpen = remember { mutableStateOf(false) }
    val privacyNoteOpen = remember { mutableStateOf(false) }
    val deleteDialogOpen = remember { mutableStateOf(false) }
    val inviteSheetOpen = remember { mutableStateOf(false) }
    val grantEmail = remember { mutableStateOf("") }
    // The grant dialog's role starts as viewer and is not reset after a grant, so the next grant
    // keeps the last role chosen.
    val grantRole = remember { mutableStateOf(CollectionPermission.VIEWER) }
    val snapshot = content.snapshot
    // The album is looked up by id in the latest snapshot on each recomposition, so the header and
    // dialogs follow renames and role changes.
    val collection = snapshot?.collections?.firstOrNull { it.id == albumId }
    // With no snapshot yet, or an album no longer in it (for example just deleted), only a bar
    // with the name passed in and a back button is shown.
    if (snapshot == null || collection == null) {
        PageTopBar(albumName, onBack, backLabel = stringResource(R.string.album_back_to_albums))
        return
    }
    Scaffold(
        topBar = {
            Column {
                // The mutation error first, then one derived from the content.
                val message = mutationError.value ?: albumsStatusMessage(strings, content)
                if (message != null) {
                    OfflineBanner(message)
                }
                // Back is disabled while a change runs, so the screen cannot be left with a
                // request still updating its state.
                PageTopBar(
                    collection.name,
                    onBack,
                    backEnabled = !isMutating.value,
                    backLabel = stringResource(R.string.album_back_to_albums),
                ) {
                    // The invite link button needs a sharing repository and appears only for
                    // albums the user can manage that are not the default album.
                    if (sharingRepository != null && collection.canManage && !collection.isDefault) {
                        TextButton(
                            onClick = { setAlbumInviteLinkSheetOpen(inviteSheetOpen, true) },
                            enabled = canEdit && !isMutating.value,
                            content = shareAlbumLabel,
                        )
                    }
                }
            }
        },
    ) { padding ->
        AlbumDetailScreenLambda23(
            renameDraft, isMutating, mutationError, renameDialogOpen, editingMember, editingRole, removingMember,
            grantDialogOpen, privacyNoteOpen, deleteDialogOpen, snapshot, collection, repository, strings, onChange, scope, canEdit,
        )(padding)
    }
    val name = collection.name
    if (renameDialogOpen.value) {
        // The length and equality checks use the trimmed draft: "  Summer  " counts as 6
        // characters and is disabled if the album is already named "Summer"; an empty or blank
        // draft, or one over 80 characters, keeps confirm off.
        val draft = renameDraft.value.trim()
        AlbumDialog(
            stringResource(R.string.places_rename_named, name),
            stringResource(R.string.places_confirm_rename, name),
            canEdit && !isMutating.value && draft.length in 1..80 && draft != name,
            isMutating,
            R.string.common_rename,
            R.string.common_saving,
            onConfirm = {
                mutateAlbum(scope, isMutating, mutationError, onChange, strings, {
                    repository.renameCollection(collection.id, renameDraft.value, snapshot)
                }) { renameDialogOpen.value = false }
            },
            onDismiss = { renameDialogOpen.value = false },
        ) {
            OutlinedTextField(renameDraft.value, { renameDraft.value = it }, Modifier.fillMaxWidth(), label = albumsFieldLabel, singleLine = true)
        }
    }
    if (deleteDialogOpen.value) {
        AlbumDialog(
            stringResource(R.string.places_delete_title, name),
            stringResource(R.string.places_confirm_delete, name),
            canEdit && !isMutating.value,
            isMutating,
            R.string.common_delete,
            R.string.common_deleting,
            onConfirm = {
                mutateAlbum(scope, isMutating, mutationError, onChange, strings, {
                    repository.deleteCollection(collection.id, snapshot)
                }) {
                    // The dialog closes before onDelete so nothing is left open when the caller
                    // leaves the detail.
                    deleteDialogOpen.value = false
                    onDelete()
                }
            },
            onDismiss = { deleteDialogOpen.value = false },
        ) {
            Text(stringResource(R.string.album_delete_body))
        }
    }
    // The privacy note is shown once before the first share; its confirm button hands over
    // straight to the grant dialog.
    if (privacyNoteOpen.value) {
        AlertDialog(
            onDismissRequest = { privacyNoteOpen.value = false },
            confirmButton = {
                TextButton(onClick = {
                    privacyNoteOpen.value = false
                    grantDialogOpen.value = true
                }) { Text(stringResource(R.string.album_continue_invite_a11y)) }
            },
            dismissButton = { TextButton(onClick = { privacyNoteOpen.value = false }, content = albumsButtonLabel) },
            title = { DialogTitle(stringResource(R.string.album_share_privacy_title)) },
            text = { Text(stringResource(R.string.album_share_privacy_body)) },
        )
    }
    if (grantDialogOpen.value) {
        AlbumDialog(
            stringResource(R.string.album_share_with_someone_a11y),
            stringResource(R.string.album_confirm_invite_a11y),
            canEdit && !isMutating.value && isValidShareEmail(grantEmail.value),
            isMutating,
            R.string.common_share,
            R.string.common_sharing,
            onConfirm = {
                mutateAlbum(scope, isMutating, mutationError, onChange, strings, {
                    repository.grantAccess(collection.id, grantEmail.value, grantRole.value, snapshot)
                }) {
                    grantDialogOpen.value = false
                    // Only the e-mail is cleared after a successful grant, so the dialog opens
                    // empty next time.
                    grantEmail.value = ""
                }
            },
            onDismiss = { grantDialogOpen.value = false },
        ) {
            val description = stringResource(R.string.album_invite_email_a11y)
            OutlinedTextField(
                grantEmail.value,
                { grantEmail.value = it },
                Modifier.fillMaxWidth().semantics { contentDescription = description },
                label = { Text(stringResource(R.string.common_email)) },
                singleLine = true,
            )
            GrantableRoleSelector(grantRole.value) { grantRole.value = it }
        }
    }
    val member = editingMember.value
    if (member != null) {
        val role = editingRole.value
        // Confirm needs a picked role that differs from the member's current one; that gate is
        // what lets checkNotNull below succeed.
        AlbumDialog(
            stringResource(R.string.album_change_role_a11y),
            stringResource(R.string.album_confirm_role_a11y),
            canEdit && !isMutating.value && role != null && role != member.role,
            isMutating,
            R.string.common_save,
            R.string.common_saving,
            onConfirm = {
                mutateAlbum(scope, isMutating, mutationError, onChange, strings, {
                    // Changing a role goes through grantAccess again with the member's e-mail and
                    // the new role.
                    repository.grantAccess(collection.id, member.email, checkNotNull(role), snapshot)
                }) {
                    // Both the member and the picked role are cleared on success so the next edit
                    // starts with no role chosen.
                    editingMember.value = null
                    editingRole.value = null
                }
            },
            onDismiss = { editingMember.value = null },
        ) {
            Text(member.email)
            GrantableRoleSelector(role) { editingRole.value = it }
        }
    }
    val removing = removingMember.value
    if (removing != null) {
        AlbumDialog(
            stringResource(R.string.album_confirm_remove_member_a11y),
            stringResource(R.string.album_confirm_remove_member_a11y),
            canEdit && !isMutating.value,
            isMutating,
            R.string.common_remove,
            R.string.common_removing,
            onConfirm = {
                mutateAlbum(scope, isMutating, mutationError, onChange, strings, {
                    repository.removeMember(collection.id, removing.id, snapshot)
                }) { removingMember.value = null }
            },
            onDismiss = { removingMember.value = null },
        ) {
            Text(removing.email)
        }
    }
    // The invite sheet also needs a sharing repository, matching the condition on the button that
    // opens it.
    if (inviteSheetOpen.value && sharingRepository != null) {
        AlbumInviteSheet(sharingRepository, collection.id, collection.name) { inviteSheetOpen.value = false }
    }
}

/** A confirm dialog of the album detail; the confirm button names [confirmDescription] for accessibility. */
@Composable
private fun AlbumDialog(
    title: String,
    confirmDescription: String,
    confirmEnabled: Boolean,
    isMutating: MutableState<Boolean>,
    confirmText: Int,
    busyText: Int,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    body: @Composable () -> Unit,
) {
    // While a change runs, tapping outside or pressing back does nothing and the cancel button is
    // disabled, so a dialog cannot close under a request in flight; the confirm label switches to
    // busyText.
    AlertDialog(
        onDismissRequest = { if (!isMutating.value) onDismiss() },
        confirmButton = {
            TextButton(onConfirm, Modifier.semantics { contentDescription = confirmDescription }, confirmEnabled) {
                AlbumsConfirmLabel(isMutating, confirmText, busyText)
            }
        },
        dismissButton = { TextButton(onClick = onDismiss, enabled = !isMutating.value, content = albumsButtonLabel) },
        title = { DialogTitle(title) },
        text = { Column(verticalArrangement = Arrangement.spacedBy(12.dp)) { body() } },
    )
}

/** Runs one album change: busy while it runs, its content handed to [onChange], its error shown. */
internal fun mutateAlbum(
    scope: CoroutineScope,
    isMutating: MutableState<Boolean>,
    mutationError: MutableState<String?>,
    onChange: (AlbumsContent) -> Unit,
    strings: AndroidAppStrings,
    job: suspend () -> AlbumsContent,
    onDone: () -> Unit,
) {
    // Both are set before the coroutine starts, so buttons that check isMutating are already
    // disabled on the next recomposition and cannot start a second change.
    isMutating.value = true
    mutationError.value = null
    scope.launch {
        try {
            // onDone runs only when the job and onChange both succeed; on failure the dialog stays
            // open.
            onChange(job())
            onDone()
        } catch (e: CancellationException) {
            // Cancellation, such as the screen leaving composition, is rethrown so it is not shown
            // as an error.
            throw e
        } catch (e: Exception) {
            // The exception's message is shown as is; a message-less exception falls back to the
            // generic retry text.
            mutationError.value = e.message ?: strings.get(R.string.common_please_try_again)
        } finally {
            // The busy flag clears on success, failure and cancellation alike.
            isMutating.value = false
        }
    }
}

/** Adds the child to the album or takes it out. */
internal fun toggleMember(
    repository: AlbumsRepository,
    collection: FamilyCollection,
    child: Child,
    isSelected: Boolean,
    snapshot: CollectionsSnapshot,
    coroutineScope: CoroutineScope,
    isMutating: MutableState<Boolean>,
    mutationError: MutableState<String?>,
    onContentChanged: (AlbumsContent?) -> Unit,
    strings: AndroidAppStrings,
) {
    mutateAlbum(coroutineScope, isMutating, mutationError, onContentChanged, strings, {
        // isSelected is the current membership, so its negation is the wanted one: a selected
        // child is taken out, an unselected one added.
        repository.setChildMembership(collection.id, child.id, !isSelected, snapshot)
    }) {}
}

/** "Share with someone": the privacy note the first time, the e-mail dialog after that. */
@Composable
internal fun AlbumShareButton(
    enabled: Boolean,
    repository: AlbumsRepository,
    isMutating: MutableState<Boolean>,
    mutationError: MutableState<String?>,
    grantDialogOpen: MutableState<Boolean>,
    privacyNoteOpen: MutableState<Boolean>,
) {
    val description = stringResource(R.string.album_share_with_someone_a11y)
    FilledTonalButton(
        onClick = {
            mutationError.value = null
            val sharePrivacyEducationStore = repository.sharePrivacyEducationStore
            if (sharePrivacyEducationStore.hasSeen()) {
                grantDialogOpen.value = true
            } else {
                repository.analytics.track(AnalyticsEvent.SharePrivacyEducationViewed)
                sharePrivacyEducationStore.markSeen()
                privacyNoteOpen.value = true
            }
        },
        modifier = Modifier.fillMaxWidth().semantics { contentDescription = description },
        enabled = enabled && !isMutating.value,
        content = shareWithSomeoneLabel,
    )
}
