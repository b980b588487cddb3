/*
 * Bottom sheets for sharing moments by link and albums by invite, plus the rows, tiles and labels
 * that show shared links and shared moments. Each sheet keeps its state in remembered MutableState
 * holders: name, busy flag, error, the newly created link and the active list. It hands these
 * holders to the helper functions below, so results written from coroutines recompose the sheet.
 * The create and revoke helpers set the busy flag and clear the error synchronously, then launch
 * the network call on the sheet's coroutine scope. The helpers that call the API directly rethrow
 * cancellation and turn any other exception into a localized error message or an empty list.
 */
package com.bratano.android.features.sharing

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.bratano.android.R
import com.bratano.android.core.designsystem.BrataNoShapes
import com.bratano.android.core.designsystem.CardSurface
import com.bratano.android.core.designsystem.LocalBrataNoColors
import com.bratano.android.core.model.AlbumInviteLink
import com.bratano.android.core.model.CreatedAlbumInviteLink
import com.bratano.android.core.model.CreatedShareLink
import com.bratano.android.core.model.ManagedShareLink
import com.bratano.android.core.model.MomentSummary
import com.bratano.android.core.model.ShareLinkKind
import com.bratano.android.core.model.ShareLinkStatus
import com.bratano.android.core.model.SharedMedia
import com.bratano.android.core.model.SharedMomentSummary
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.i18n.formatDate
import com.bratano.android.i18n.rememberAppStrings
import com.bratano.android.ui.BrataNoAppBrataNoAppClosure13x1
import com.bratano.android.ui.VideoPlayBadge
import com.bratano.android.ui.createShareLink

import java.time.ZoneId
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Sheet that shares [target]'s moments by link: name, create, the created link and the active links. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShareLinkSheet(
    target: ShareTarget,
    repository: SharingRepository,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val strings = rememberAppStrings()
    val scope = rememberCoroutineScope()
    // Only a ShareTarget.Group is accepted; any other target makes this cast throw
    // ClassCastException during composition.
    val group = target as ShareTarget.Group
    // The sheet's state lives in these remembered holders, which survive recomposition but not
    // leaving the composition. They are passed by reference, so writes made inside launched
    // coroutines update what the sheet shows.
    val linkName = remember { mutableStateOf("") }
    val isBusy = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val createdLink = remember { mutableStateOf<CreatedShareLink?>(null) }
    val activeLinks = remember { mutableStateOf<List<ManagedShareLink>>(emptyList()) }
    // Keyed on group, so a different group cancels the running effect and starts a new one. The
    // effect's scope is cancelled when the sheet leaves the composition.
    LaunchedEffect(group) {
        BrataNoAppBrataNoAppClosure13x1(group, repository, activeLinks)(this)
    }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
    ) {
        // The content gets every holder and the remembered scope; calls launched on that scope
        // outlive recompositions but end when the sheet leaves the composition.
        ShareLinkSheetsLambda0(
            context, group, strings, linkName, isBusy, errorMessage, scope, createdLink, repository, activeLinks, onDismiss,
        )(this)
    }
}

/** Sheet of an album's invite links: create, share, the active invites and revoke. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlbumInviteSheet(
    repository: SharingRepository,
    albumId: String,
    albumTitle: String,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val strings = rememberAppStrings()
    val scope = rememberCoroutineScope()
    val isBusy = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val createdInvite = remember { mutableStateOf<CreatedAlbumInviteLink?>(null) }
    val activeInvites = remember { mutableStateOf<List<AlbumInviteLink>>(emptyList()) }
    // Loads the album's existing invites once per albumId; on failure the list stays empty and the
    // load-failed message is shown instead.
    LaunchedEffect(albumId) {
        try {
            activeInvites.value = repository.api.fetchAlbumInviteLinks(albumId)
        } catch (e: CancellationException) {
            // Rethrown so that leaving the composition cancels the load rather than being reported
            // as a failed load.
            throw e
        } catch (e: Exception) {
            errorMessage.value = strings.get(R.string.share_invites_load_failed)
        }
    }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
    ) {
        ShareLinkSheetsLambda0(
            isBusy, errorMessage, scope, createdInvite, repository, albumId, activeInvites, strings, onDismiss, context, albumTitle,
        )(this)
    }
}

// The group's links that still work: single-moment links of its moments.
internal suspend fun activeShareLinks(repository: SharingRepository, group: ShareTarget.Group): List<ManagedShareLink> =
    try {
        // Keeps a link only when it is ACTIVE and its momentId is one of the group's ids. For
        // example, with momentIds [a, b] and links a ACTIVE, b TURNED_OFF and c ACTIVE, only a is
        // kept.
        repository.api.fetchManagedShareLinks().filter { it.status == ShareLinkStatus.ACTIVE && it.momentId in group.momentIds }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Any other failure yields an empty list, so the sheet shows no active links rather than
        // an error.
        emptyList()
    }

fun createMomentShareLink(
    scope: CoroutineScope,
    isBusy: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    group: ShareTarget.Group,
    repository: SharingRepository,
    strings: AndroidAppStrings,
    linkName: MutableState<String>,
    createdLink: MutableState<CreatedShareLink?>,
    activeLinks: MutableState<List<ManagedShareLink>>,
) {
    // Busy and error are set before launching, so the spinner appears and any old error disappears
    // on the same frame as the click.
    isBusy.value = true
    errorMessage.value = null
    scope.launch {
        createShareLink(group, repository, strings, linkName, createdLink, errorMessage, isBusy)
        // The active list is refetched only when the holder holds a link after createShareLink
        // returns.
        if (createdLink.value != null) {
            activeLinks.value = activeShareLinks(repository, group)
        }
    }
}

fun revokeMomentShareLink(
    scope: CoroutineScope,
    isBusy: MutableState<Boolean>,
    repository: SharingRepository,
    link: ManagedShareLink,
    strings: AndroidAppStrings,
    activeLinks: MutableState<List<ManagedShareLink>>,
    createdLink: MutableState<CreatedShareLink?>,
    errorMessage: MutableState<String?>,
) {
    // Uses the same order as createMomentShareLink: busy is turned on and the error cleared
    // synchronously, and the revoke itself runs in the launched coroutine.
    isBusy.value = true
    errorMessage.value = null
    scope.launch {
        revokeSharedLink(repository, strings, link, activeLinks, createdLink, errorMessage, isBusy)
    }
}

fun shareMomentLink(context: Context, group: ShareTarget.Group, link: CreatedShareLink) {
    // PLACE groups get the place title; MOMENT and SELECTION groups both get the moments title.
    // The same string serves as subject and chooser heading.
    shareText(
        context,
        context.getString(if (group.kind == ShareLinkKind.PLACE) R.string.share_title_place else R.string.share_title_moments),
        link.url,
    )
}

fun createAlbumInvite(
    scope: CoroutineScope,
    isBusy: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    repository: SharingRepository,
    albumId: String,
    strings: AndroidAppStrings,
    createdInvite: MutableState<CreatedAlbumInviteLink?>,
    activeInvites: MutableState<List<AlbumInviteLink>>,
) {
    isBusy.value = true
    errorMessage.value = null
    scope.launch {
        val api = repository.api
        try {
            // Creates the invite first, then refetches the whole list from the server, so the new
            // invite appears as the server reports it rather than being appended locally.
            createdInvite.value = api.createAlbumInviteLink(albumId)
            activeInvites.value = api.fetchAlbumInviteLinks(albumId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorMessage.value = strings.get(R.string.share_invite_create_failed)
        } finally {
            isBusy.value = false
        }
    }
}

fun revokeAlbumInvite(
    scope: CoroutineScope,
    isBusy: MutableState<Boolean>,
    repository: SharingRepository,
    albumId: String,
    link: AlbumInviteLink,
    strings: AndroidAppStrings,
    activeInvites: MutableState<List<AlbumInviteLink>>,
    createdInvite: MutableState<CreatedAlbumInviteLink?>,
    errorMessage: MutableState<String?>,
) {
    isBusy.value = true
    errorMessage.value = null
    scope.launch {
        try {
            // The local list is filtered only after the server accepts the revoke; if the call
            // throws, the list is left as it was.
            repository.api.revokeAlbumInviteLink(albumId, link.id)
            // Only the revoked invite leaves the list.
            activeInvites.value = activeInvites.value.filter { it.id != link.id }
            // If the revoked invite is the one just created, that invite is cleared too, so the
            // sheet no longer offers it.
            if (createdInvite.value?.id == link.id) {
                createdInvite.value = null
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorMessage.value = strings.get(R.string.share_turn_off_failed)
        } finally {
            isBusy.value = false
        }
    }
}

fun shareAlbumInvite(context: Context, albumTitle: String, invite: CreatedAlbumInviteLink) {
    // The album title serves as both the share subject and the chooser heading.
    shareText(context, albumTitle, invite.url)
}

fun setAlbumInviteLinkSheetOpen(sheetOpen: MutableState<Boolean>, open: Boolean) {
    sheetOpen.value = open
}

/** Asks the server which of the selected moments may be shared and opens the share sheet for those. */
suspend fun shareSelectedMoments(
    repository: SharingRepository,
    selected: List<MomentSummary>,
    strings: AndroidAppStrings,
    errorMessage: MutableState<String?>,
    shareTarget: MutableState<ShareTarget?>,
    isBusy: MutableState<Boolean>,
) {
    try {
        // The server decides which of the selected ids may be shared, and only those ids go into
        // the target.
        val momentIds = repository.api.fetchShareableMomentIds(selected.map { it.id })
        if (momentIds.isEmpty()) {
            errorMessage.value = strings.get(R.string.share_none_shareable)
        } else {
            // The kind follows the count the server returned, not the size of the selection.
            // Selecting 3 moments of which 1 is shareable gives MOMENT; 2 or more shareable
            // moments give SELECTION.
            shareTarget.value = ShareTarget.Group(momentIds, if (momentIds.size == 1) ShareLinkKind.MOMENT else ShareLinkKind.SELECTION)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        errorMessage.value = strings.get(R.string.share_create_failed)
    } finally {
        // Busy is only cleared here, never set, so the caller turns it on before calling.
        isBusy.value = false
    }
}

/** Opens the system share sheet with [url] as plain text, titled [title]. */
fun shareText(context: Context, title: String, url: String) {
    // A plain-text send carrying the url as its text, with the title as subject for apps that read
    // one.
    val intent = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_SUBJECT, title)
        .putExtra(Intent.EXTRA_TEXT, url)
    // Wrapping the intent in createChooser shows the picker with title as its heading on every
    // share.
    context.startActivity(Intent.createChooser(intent, title))
}

/** One managed link: its title, who opened it and when it ends, then [actions]. */
@Composable
fun SharedLinkRow(
    link: ManagedShareLink,
    actions: (@Composable () -> Unit)? = null,
) {
    val strings = rememberAppStrings()
    CardSurface(Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Without a server title, the moment-count plural is used; a missing count is treated
            // as 1.
            Text(
                text = link.title ?: strings.plural(R.plurals.common_moment_count, link.momentCount ?: 1),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = sharedLinkStatus(strings, link),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // When given, the actions sit below the status line inside the same card.
            actions?.invoke()
        }
    }
}

/** Who made the link or how often it was opened, and when it ends. */
internal fun sharedLinkStatus(strings: AndroidAppStrings, link: ManagedShareLink): String =
    strings.get(
        R.string.share_link_ends,
        if (!link.createdByMe) {
            // The first argument is chosen in order. Links made by someone else say so, whatever
            // their opens. Own links with openCount 0 say not opened. Otherwise the open-count
            // plural is used, so openCount 3 picks its form for 3. The date is endedAt when set,
            // else expiresAt.
            strings.get(R.string.share_created_by_other)
        } else if (link.openCount == 0) {
            strings.get(R.string.share_not_opened)
        } else {
            strings.plural(R.plurals.share_open_count, link.openCount)
        },
        formatDate(strings, link.endedAt ?: link.expiresAt),
    )

/** A shared moment: cover, title, date and place. */
@Composable
fun SharedMomentRow(
    moment: SharedMomentSummary,
    strings: AndroidAppStrings,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    val title = sharedMomentTitle(strings, moment)
    val colors = LocalBrataNoColors.current
    // The caller's modifier is extended with the click, so the whole card is the touch target.
    CardSurface(modifier.clickable(onClick = onClick)) {
        Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val thumbnail = BrataNoShapes.Thumbnail
            // The tinted 64dp box stays as a placeholder when there is no cover. The image is
            // clipped to the same thumbnail shape as the background.
            Box(
                modifier = Modifier.size(64.dp).background(MaterialTheme.colorScheme.secondaryContainer, thumbnail),
                contentAlignment = Alignment.Center,
            ) {
                val coverUrl = moment.coverUrl
                if (coverUrl != null) {
                    AsyncImage(coverUrl, null, Modifier.fillMaxSize().clip(thumbnail), contentScale = ContentScale.Crop)
                }
            }
            // weight(1f) gives the text column all the width left after the thumbnail and the 12dp
            // spacing.
            Column(modifier = Modifier.weight(1f)) {
                Text(title, fontWeight = FontWeight.SemiBold, maxLines = 2, style = MaterialTheme.typography.titleMedium)
                val sharedMomentDate = sharedMomentDate(strings, moment)
                Text(sharedMomentDate, color = colors.textSecondary, style = MaterialTheme.typography.bodyMedium)
                val placeLabel = moment.placeLabel
                // The place line appears only when the moment has a placeLabel, so rows without
                // one are a line shorter.
                if (placeLabel != null) {
                    Text(placeLabel, color = colors.textSecondary, maxLines = 1, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}

/** One photo or video of a shared moment; [label] names it for accessibility. */
@Composable
fun SharedMediaTile(
    media: SharedMedia,
    label: String,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // Keeps the media's own shape when the server sent it.
    val width = media.width
    val height = media.height
    // Missing, zero or negative sizes fall back to a square, since aspectRatio rejects ratios that
    // are not positive.
    val ratio = if (width != null && height != null && width > 0 && height > 0) (width / height).toFloat() else 1f
    Box(
        modifier = modifier
            .aspectRatio(ratio)
            .clip(BrataNoShapes.Thumbnail)
            .clickable(onClick = onClick)
            .semantics { contentDescription = label },
    ) {
        // The image fills the box and is cropped to its ratio. Its own content description is null
        // because the Box carries label through semantics.
        AsyncImage(media.displayUrl, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        // Videos get the play badge centred over the frame.
        if (media.isVideo) {
            VideoPlayBadge(Modifier.align(Alignment.Center))
        }
    }
}

/**
 * A null, empty or whitespace-only title falls back to the generic moment label.
 */
fun sharedMomentTitle(strings: AndroidAppStrings, moment: SharedMomentSummary): String =
    moment.title?.takeIf { it.isNotBlank() } ?: strings.get(R.string.common_moment)

// Falls back to the device zone when the moment's own zone cannot be used.
fun sharedMomentDate(strings: AndroidAppStrings, moment: SharedMomentSummary): String =
    runCatching { formatDate(strings, moment.occurredAt, ZoneId.of(moment.timezone)) }
        .getOrElse { formatDate(strings, moment.occurredAt, ZoneId.systemDefault()) }

/** Full width, but no wider than a comfortable reading column. */
fun readableWidth(): Modifier = Modifier.fillMaxWidth().widthIn(max = 640.dp)

/**
 * Reads the busy holder directly, so it recomposes when a launched call flips the flag, swapping
 * the label for an 18dp spinner.
 */
@Composable
fun CreateLinkButtonContent(isBusy: MutableState<Boolean>) {
    if (isBusy.value) {
        CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
    } else {
        Text(stringResource(R.string.share_create_link))
    }
}

/**
 * Does the same busy swap as CreateLinkButtonContent, with the invite label.
 */
@Composable
fun CreateInviteButtonContent(isBusy: MutableState<Boolean>) {
    if (isBusy.value) {
        CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
    } else {
        Text(stringResource(R.string.share_create_invite))
    }
}

/**
 * Button label slots for the two sheets; the close pair and the share pair read the same strings.
 * nameLabel takes no RowScope, matching a text field's label slot.
 */
val closeLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.common_close)) }
val closeLabelAlbum: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.common_close)) }
val copyLinkLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.common_share)) }
val copyInviteLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.common_share)) }
val stopSharingLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.share_stop)) }
val revokeInviteLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.share_stop)) }
val nameLabel: @Composable () -> Unit = { Text(stringResource(R.string.share_title_label)) }

/** Label of the button that turns every working link off. */
val sharedLinksButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.shared_links_turn_off_all)) }

/** Shared-links list items that take no data. */
val sharedLinksExplanationItem: @Composable LazyItemScope.() -> Unit = {
    Text(stringResource(R.string.shared_links_explanation), color = MaterialTheme.colorScheme.onSurfaceVariant)
}
/**
 * A centred spinner item for while links load.
 */
val sharedLinksLoadingItem: @Composable LazyItemScope.() -> Unit = {
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}
val sharedLinksEmptyItem: @Composable LazyItemScope.() -> Unit = {
    Text(stringResource(R.string.shared_links_empty), style = MaterialTheme.typography.bodyLarge)
}
val sharedLinksNoneWorkingItem: @Composable LazyItemScope.() -> Unit = {
    Text(stringResource(R.string.shared_links_none_working), color = MaterialTheme.colorScheme.onSurfaceVariant)
}
/**
 * The semibold heading placed above the ended links.
 */
val sharedLinksEndedHeaderItem: @Composable LazyItemScope.() -> Unit = {
    Text(stringResource(R.string.shared_links_ended), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
}
