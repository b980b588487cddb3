/*
 * Shows a shared link either as its list of moments or as one opened moment with a header, media
 * tiles, a note and a report button. The link snapshot comes from the route or is fetched by
 * token. The opened moment id starts from the route and changes on taps and back; each change to a
 * non-null id fetches that moment's detail. One error string replaces all content once either
 * fetch fails, and a spinner shows while the link or a requested detail is still missing.
 */
package com.bratano.android.features.sharing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.bratano.android.R
import com.bratano.android.core.designsystem.LocalBrataNoColors
import com.bratano.android.core.model.MomentSummary
import com.bratano.android.core.model.SharedMedia
import com.bratano.android.core.model.SharedMomentDetail
import com.bratano.android.features.support.ContentReport
import com.bratano.android.features.support.LocalReporterId
import com.bratano.android.features.support.ReportContentButton
import com.bratano.android.features.support.ReportContentButtonStyle
import com.bratano.android.core.model.SharedMomentSummary
import com.bratano.android.features.albums.AlbumsItemContent
import com.bratano.android.i18n.rememberAppStrings
import com.bratano.android.ui.PageTopBar

import java.util.concurrent.CancellationException

/**
 * The moments of a shared link. A moment the signed-in viewer may open as their own goes to [onOpenOwnMoment];
 * any other one opens here with its shared photos and videos, each handed to [onOpenMedia].
 */
@Composable
fun SharedLinkPage(
    route: SharedLinkRoute,
    repository: SharingRepository,
    onOpenOwnMoment: ((String) -> Unit)?,
    onOpenMedia: (List<SharedMedia>, Int) -> Unit,
    onClose: () -> Unit,
) {
    val strings = rememberAppStrings()
    // Both states are keyed on the route, so a new route restarts from its own snapshot and opened
    // moment.
    val snapshot = remember(route) { mutableStateOf(route.snapshot) }
    val openMomentId = remember(route) { mutableStateOf(route.momentId) }
    // detail has no key; the moment effect below resets it whenever the opened id changes.
    val detail = remember { mutableStateOf<SharedMomentDetail?>(null) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(route) {
        // The token fetch runs only when the route arrived without a snapshot; a route that
        // carries one never fetches the link.
        if (snapshot.value == null) {
            try {
                snapshot.value = repository.api.fetchSharedLink(route.token)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errorMessage.value = strings.get(R.string.deep_link_shared_link_unavailable)
            }
        }
    }
    val momentId = openMomentId.value
    LaunchedEffect(momentId) {
        // Cleared first, so a previous moment's detail is never shown for a new id, and closing a
        // moment drops it.
        detail.value = null
        if (momentId != null) {
            try {
                detail.value = repository.api.fetchSharedLinkMoment(route.token, momentId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errorMessage.value = strings.get(R.string.deep_link_shared_link_unavailable)
            }
        }
    }
    val link = snapshot.value
    val title = link?.title ?: strings.get(R.string.shared_moment_with_you)
    val sharedBy = link?.sharedByName?.let { strings.get(R.string.shared_moment_by, it) }
    // A link of one moment closes with its moment; a wider link goes back to its list.
    val onBack = if (momentId == null || link?.moments?.size == 1) onClose else { { openMomentId.value = null } }
    Scaffold(topBar = { PageTopBar(title, onBack, sharedBy) }) { padding ->
        val modifier = Modifier.fillMaxSize().padding(padding)
        val shown = detail.value
        val error = errorMessage.value
        // The error branch comes first, so an error from either fetch replaces whatever was
        // already loaded.
        if (error != null) {
            Box(modifier.padding(16.dp)) { Text(error) }
        } else if (link == null || (momentId != null && shown == null)) {
            Box(modifier, contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        } else if (shown != null) {
            LazyColumn(modifier, contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                item("header") { SharedMomentHeader(shown) }
                // Media ids key the items; the label's number is index + 1, so the first tile is
                // announced as 1.
                items(shown.media.size, { shown.media[it].id }) { index ->
                    val media = shown.media[index]
                    val label = strings.get(
                        if (media.isVideo) R.string.shared_media_play_video else R.string.shared_media_open_photo,
                        index + 1,
                    )
                    // Each tile hands onOpenMedia the full media list with its own index.
                    SharedMediaTile(media, label, readableWidth()) { onOpenMedia(shown.media, index) }
                }
                val body = shown.moment.body
                // A note made only of whitespace is skipped like a missing one.
                if (body != null && !body.isBlank()) {
                    item("note") { Text(body) }
                }
                item("report") {
                    // The report names the moment as the link token and moment id joined by a
                    // slash, with the reporter id from composition.
                    val report = ContentReport(ContentReport.Kind.DIRECT_SHARE, "${route.token}/$momentId", LocalReporterId.current)
                    ReportContentButton(report, style = ReportContentButtonStyle.Row)
                }
            }
        } else {
            // The link's moment summaries are converted so the album rows can draw them as shared
            // moments.
            val moments = link.moments.map(::sharedMomentSummary)
            val rows = AlbumsItemContent(moments, strings) { moment ->
                if (onOpenOwnMoment != null && moment.id in link.openableMomentIds) {
                    onOpenOwnMoment(moment.id)
                } else {
                    openMomentId.value = moment.id
                }
            }
            LazyColumn(modifier, contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                items(moments.size, { moments[it].id }) { rows(this, it) }
            }
        }
    }
}

/** Who shared the moment, its title, date and place. */
@Composable
private fun SharedMomentHeader(detail: SharedMomentDetail) {
    val strings = rememberAppStrings()
    val colors = LocalBrataNoColors.current
    val moment = detail.moment
    Column(readableWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        val sharedBy = detail.sharedByName
        // Prefers the sharer name in the detail, while the top bar uses the link's sharer name.
        val header = if (sharedBy != null) strings.get(R.string.shared_moment_by, sharedBy) else strings.get(R.string.shared_moment_with_you)
        Text(header, color = colors.accentText, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelMedium)
        Text(sharedMomentTitle(strings, moment), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.headlineSmall)
        Text(sharedMomentDate(strings, moment), color = colors.textSecondary, style = MaterialTheme.typography.bodyMedium)
        val placeLabel = moment.placeLabel
        if (placeLabel != null) {
            Text(placeLabel, color = colors.textSecondary, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

// The link lists its moments as summaries; the rows show them as shared moments.
private fun sharedMomentSummary(moment: MomentSummary): SharedMomentSummary =
    SharedMomentSummary(
        id = moment.id,
        title = moment.title,
        body = moment.body,
        occurredAt = moment.occurredAt,
        timezone = moment.timezone,
        placeLabel = moment.placeName.takeIf { moment.placeId != null },
        photoCount = moment.mediaCount ?: moment.media.size,
        coverUrl = moment.coverUrl,
    )
