/*
 * Renders the body of a sheet for one of two sharing flows: creating and revoking share links for
 * a group of moments, or creating and revoking invite links for an album. Each secondary
 * constructor stores its flow's values in the same generic slots of the private primary
 * constructor and tags them with classId. invoke branches on that tag and casts the slots back to
 * their real types. All sheet state lives in MutableState holders that the caller owns and that
 * are handed to the create and revoke helpers. Reading those holders during composition means any
 * change to them recomposes the sheet. The shared busy flag gates the create and revoke buttons,
 * and any error text appears below the form or result.
 */
package com.bratano.android.features.sharing

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.bratano.android.R
import com.bratano.android.core.model.AlbumInviteLink
import com.bratano.android.core.model.CreatedAlbumInviteLink
import com.bratano.android.core.model.CreatedShareLink
import com.bratano.android.core.model.ManagedShareLink
import com.bratano.android.core.model.ShareLinkKind
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.i18n.formatDate

import kotlinx.coroutines.CoroutineScope
import androidx.tracing.Trace
import com.bratano.android.core.model.MomentShareLink

/**
 * Sheet content shared by the moment share sheet (classId 0) and the album invite sheet (classId 1).
 */
class ShareLinkSheetsLambda0 private constructor(
    val classId: Byte,
    val context: Context,
    val subject: Any,
    val strings: AndroidAppStrings,
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
    val thirdState: MutableState<*>,
    val scope: CoroutineScope,
    val fourthState: MutableState<*>,
    val repository: SharingRepository,
    val payload: Any,
    val onClose: () -> Unit,
) {
    /**
     * Moment flow, classId 0. The group goes into subject, and the name, busy flag, error and
     * created link go into the four state slots in that order. The list of active links goes into
     * payload. invoke's first branch reads them back from exactly these slots, so reordering here
     * without changing the casts there would throw a ClassCastException or misread state.
     */
    constructor(
        context: Context,
        group: ShareTarget.Group,
        strings: AndroidAppStrings,
        linkName: MutableState<String>,
        isBusy: MutableState<Boolean>,
        errorMessage: MutableState<String?>,
        scope: CoroutineScope,
        createdLink: MutableState<CreatedShareLink?>,
        repository: SharingRepository,
        activeLinks: MutableState<List<ManagedShareLink>>,
        onClose: () -> Unit,
    ) : this(
        0.toByte(),
        context,
        group,
        strings,
        linkName,
        isBusy,
        errorMessage,
        scope,
        createdLink,
        repository,
        activeLinks,
        onClose,
    )

    /**
     * Album flow, classId 1. Unlike the moment flow, the busy flag takes the first state slot, the
     * error the second, the created invite the third and the active invites the fourth. albumId
     * goes into subject and albumTitle into payload. This constructor's argument order differs
     * from the slot order, so any new parameter must be placed by slot, not by position.
     */
    constructor(
        isBusy: MutableState<Boolean>,
        errorMessage: MutableState<String?>,
        scope: CoroutineScope,
        createdInvite: MutableState<CreatedAlbumInviteLink?>,
        repository: SharingRepository,
        albumId: String,
        activeInvites: MutableState<List<AlbumInviteLink>>,
        strings: AndroidAppStrings,
        onClose: () -> Unit,
        context: Context,
        albumTitle: String,
    ) : this(
        1.toByte(),
        context,
        albumId,
        strings,
        isBusy,
        errorMessage,
        createdInvite,
        scope,
        activeInvites,
        repository,
        albumTitle,
        onClose,
    )

    /**
     * Draws the sheet for the flow chosen at construction. The casts are unchecked because the
     * slots are typed MutableState<*> and Any. They hold because the primary constructor is
     * private and reachable only through the two secondary constructors, which pair classId with
     * matching values.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // 0 selects the moment sheet. The else branch handles classId 1, the only other value the
        // constructors produce.
        when (classId.toInt()) {
            0 -> {
                // Slot mapping mirrors the first secondary constructor: firstState is the name,
                // secondState the busy flag, thirdState the error, fourthState the created link
                // and payload the active links.
                val group = subject as ShareTarget.Group
                val linkName = firstState as MutableState<String>
                val isBusy = secondState as MutableState<Boolean>
                val errorMessage = thirdState as MutableState<String?>
                val createdLink = fourthState as MutableState<CreatedShareLink?>
                val activeLinks = payload as MutableState<List<ManagedShareLink>>
                // The column scrolls so a long list of active links stays reachable. Items are
                // spaced 12dp apart, with 16dp side padding and 24dp bottom padding.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Place groups get a place title, and every other ShareLinkKind falls back
                        // to the moments title. Weight 1f gives the title whatever width the close
                        // button leaves.
                        Text(
                            text = stringResource(
                                if (group.kind == ShareLinkKind.PLACE) R.string.share_title_place else R.string.share_title_moments
                            ),
                            modifier = Modifier.weight(1f),
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.titleLarge,
                        )
                        TextButton(onClick = onClose, content = closeLabel)
                    }
                    // Once a link exists, the sheet swaps the creation form for the result view.
                    // Reading createdLink.value here subscribes this composition, so setting the
                    // state elsewhere switches between the two views.
                    if (createdLink.value != null) {
                        // Re-reads the state as a non-null value so the share lambda and expiry
                        // text below work with a plain CreatedShareLink.
                        val link = checkNotNull(createdLink.value)
                        Text(
                            text = stringResource(R.string.share_your_link),
                            style = MaterialTheme.typography.titleMedium,
                        )
                        // The URL is capped at two lines with an ellipsis, so a long link cannot
                        // push the share button off screen.
                        Text(
                            text = link.url,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        Button(
                            onClick = { shareMomentLink(context, group, link) },
                            modifier = Modifier.fillMaxWidth(),
                            content = copyLinkLabel,
                        )
                        // The expiry date of the new link is formatted through the app strings
                        // before being placed into the message.
                        Text(
                            text = stringResource(R.string.share_created_until, formatDate(strings, link.expiresAt)),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    } else {
                        // Each keystroke is written straight into linkName, so the typed name
                        // lives in the caller's state and is the same holder passed to
                        // createMomentShareLink.
                        OutlinedTextField(
                            value = linkName.value,
                            onValueChange = { linkName.value = it },
                            modifier = Modifier.fillMaxWidth(),
                            label = nameLabel,
                            singleLine = true,
                        )
                        // The group's optional note is shown only when it is non-null.
                        group.note?.let { note ->
                            Text(
                                text = note,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                        // The button is disabled while busy or while the name is blank, so a name
                        // of only spaces cannot be submitted. On click it passes every state
                        // holder for this sheet to createMomentShareLink.
                        Button(
                            onClick = {
                                createMomentShareLink(
                                    scope,
                                    isBusy,
                                    errorMessage,
                                    group,
                                    repository,
                                    strings,
                                    linkName,
                                    createdLink,
                                    activeLinks,
                                )
                            },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !isBusy.value && linkName.value.isNotBlank(),
                        ) {
                            // The button content receives the busy state so it can recompose as
                            // that flag changes.
                            CreateLinkButtonContent(isBusy)
                        }
                        // The description is pluralized on the number of moment ids in the group.
                        // A group of 3 ids selects the plural form for 3.
                        Text(
                            text = strings.plural(R.plurals.share_description_group, group.momentIds.size),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // This sits outside the if/else, so an error shows under both the creation
                    // form and the result view.
                    errorMessage.value?.let { error ->
                        Text(
                            text = error,
                            color = MaterialTheme.colorScheme.error,
                        )
                    }
                    // The active-link section appears only when the list is non-empty, with rows
                    // in list order.
                    if (activeLinks.value.isNotEmpty()) {
                        HorizontalDivider()
                        Text(
                            text = stringResource(R.string.share_active_links),
                            style = MaterialTheme.typography.titleMedium,
                        )
                        for (link in activeLinks.value) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Column(modifier = Modifier.weight(1f)) {
                                    // A link without a title is labelled by its moment count. A
                                    // missing count is treated as 1, which gives the singular
                                    // form.
                                    Text(
                                        text = link.title ?: strings.plural(R.plurals.common_moment_count, link.momentCount ?: 1),
                                        maxLines = 1,
                                    )
                                    Text(
                                        text = sharedLinkStatus(strings, link),
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        style = MaterialTheme.typography.bodySmall,
                                    )
                                }
                                // Each row's stop button passes its own link, together with the
                                // active list, created link and error states, to
                                // revokeMomentShareLink. The button is disabled whenever the
                                // shared busy flag is set.
                                TextButton(
                                    onClick = {
                                        revokeMomentShareLink(
                                            scope,
                                            isBusy,
                                            repository,
                                            link,
                                            strings,
                                            activeLinks,
                                            createdLink,
                                            errorMessage,
                                        )
                                    },
                                    enabled = !isBusy.value,
                                    content = stopSharingLabel,
                                )
                            }
                        }
                    }
                }
            }
            else -> {
                // Slot mapping mirrors the album constructor: subject is the album id, payload the
                // title, and the four state slots are busy, error, created invite and active
                // invites.
                val albumId = subject as String
                val albumTitle = payload as String
                val isBusy = firstState as MutableState<Boolean>
                val errorMessage = secondState as MutableState<String?>
                val createdInvite = thirdState as MutableState<CreatedAlbumInviteLink?>
                val activeInvites = fourthState as MutableState<List<AlbumInviteLink>>
                // Same layout as the moment sheet: a scrolling column with 12dp spacing and the
                // same padding.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = stringResource(R.string.share_album_title),
                            modifier = Modifier.weight(1f),
                            style = MaterialTheme.typography.titleLarge,
                        )
                        TextButton(onClick = onClose, content = closeLabelAlbum)
                    }
                    // The Elvis operator shows the create button only when createdInvite is null.
                    // The let block ends with a Text call, whose Unit result is non-null, so when
                    // an invite is present the button is skipped.
                    createdInvite.value?.let { invite ->
                        Text(
                            text = invite.url,
                            maxLines = 2,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        // The album title goes to shareAlbumInvite along with the invite.
                        Button(
                            onClick = { shareAlbumInvite(context, albumTitle, invite) },
                            modifier = Modifier.fillMaxWidth(),
                            content = copyInviteLabel,
                        )
                        // The note combines the album title with the invite's formatted expiry
                        // date.
                        Text(
                            text = stringResource(
                                R.string.share_invite_created_note,
                                albumTitle,
                                formatDate(strings, invite.expiresAt),
                            ),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    } ?: Button(
                        onClick = {
                            createAlbumInvite(
                                scope,
                                isBusy,
                                errorMessage,
                                repository,
                                albumId,
                                strings,
                                createdInvite,
                                activeInvites,
                            )
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !isBusy.value,
                    ) {
                        // The busy state drives the button content, in the same way as the moment
                        // sheet.
                        CreateInviteButtonContent(isBusy)
                    }
                    // This is outside the invite/create choice, so errors show in both states.
                    errorMessage.value?.let { error ->
                        Text(
                            text = error,
                            color = MaterialTheme.colorScheme.error,
                        )
                    }
                    // Existing invites are listed only when there is at least one.
                    if (activeInvites.value.isNotEmpty()) {
                        HorizontalDivider()
                        Text(
                            text = stringResource(R.string.share_active_invites),
                            style = MaterialTheme.typography.titleMedium,
                        )
                        for (link in activeInvites.value) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Column(modifier = Modifier.weight(1f)) {
                                    // Invites made by the current user show their creation date.
                                    // Invites made by others get a generic label without a date.
                                    Text(
                                        text = if (link.createdByMe) {
                                            stringResource(R.string.share_created_on, formatDate(strings, link.createdAt))
                                        } else {
                                            stringResource(R.string.share_created_by_other)
                                        },
                                    )
                                    // A join count of 0 uses the dedicated no-one-joined string
                                    // instead of the plural, so 0 shows that message and 2 shows
                                    // the plural form for 2. Either text is then combined with the
                                    // expiry date.
                                    val joinCount = link.joinCount
                                    Text(
                                        text = stringResource(
                                            R.string.share_link_ends,
                                            if (joinCount == 0) strings.get(R.string.share_no_one_joined)
                                            else strings.plural(R.plurals.share_join_count, joinCount),
                                            formatDate(strings, link.expiresAt),
                                        ),
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        style = MaterialTheme.typography.bodySmall,
                                    )
                                }
                                // Revoking passes both the album id and this row's invite, plus
                                // the invite and error states. The button is disabled while the
                                // busy flag is set.
                                TextButton(
                                    onClick = {
                                        revokeAlbumInvite(
                                            scope,
                                            isBusy,
                                            repository,
                                            albumId,
                                            link,
                                            strings,
                                            activeInvites,
                                            createdInvite,
                                            errorMessage,
                                        )
                                    },
                                    enabled = !isBusy.value,
                                    content = revokeInviteLabel,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
