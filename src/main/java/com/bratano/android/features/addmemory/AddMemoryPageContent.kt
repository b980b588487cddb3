/*
 * Shows the moment page's status banner and top bar. The banner message comes from detailState.
 * The top bar's actions get the edit, media, upload and selection state holders as they are, so
 * those actions read and write the same state as the rest of the page.
 */
package com.bratano.android.features.addmemory

import android.content.Context

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.bratano.android.R
import com.bratano.android.core.designsystem.OfflineBanner
import com.bratano.android.features.moments.MomentDetailContent
import com.bratano.android.features.moments.MomentDetailTopBarActions
import com.bratano.android.features.sharing.SharingMedia
import com.bratano.android.features.sharing.SharingMediaUploadTicket
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.i18n.formatMonthDayTime
import com.bratano.android.ui.PageTopBar

import java.time.Instant
import java.time.ZoneId

import kotlinx.coroutines.CoroutineScope

@Composable
internal fun AddMemoryPageContent(
    strings: AndroidAppStrings,
    detailState: MutableState<MomentDetailContent>,
    isOffline: Boolean,
    descriptionState: MutableState<String?>,
    dateState: MutableState<String?>,
    titleState: MutableState<String?>,
    repository: SharingRepository,
    statusState: MutableState<String?>,
    onNavigateUp: () -> Unit,
    scope: CoroutineScope,
    context: Context,
    mediaState: MutableState<List<SharingMedia>?>,
    onBack: () -> Unit,
    pendingState: MutableState<SharingMediaUploadTicket?>,
    selectionState: MutableState<AddMemoryMomentSelection?>,
) {
    Column {
        val content = detailState.value
        val zone = ZoneId.systemDefault()
        val isStale = content.isStale
        val cachedAt =
            content.cachedAtEpochSeconds?.let {
                // A null cachedAtEpochSeconds leaves cachedAt null, so only the branches that need
                // no timestamp can match. Otherwise the seconds are shown as month, day and time
                // in the device's default zone.
                formatMonthDayTime(strings, Instant.ofEpochSecond(it.toLong()).atZone(zone))
            }
        val loadError = content.loadError
        // The first matching case wins. An error on stale data with a known time shows both the
        // error and the saved time. An error alone shows just the error text. Stale data without
        // an error shows a refreshing notice, naming the cached time when there is one. Fresh data
        // with no error gives null.
        val statusText =
            when {
                loadError != null && isStale && cachedAt != null ->
                    strings.get(R.string.status_error_saved_at, loadError, cachedAt)
                loadError != null -> loadError
                isStale && cachedAt != null -> strings.get(R.string.moment_refreshing_from, cachedAt)
                isStale -> strings.get(R.string.moment_refreshing)
                else -> null
            }
        // When statusText is null, no banner takes space above the top bar.
        if (statusText != null) {
            OfflineBanner(statusText)
        }
        // isOffline has no effect on the banner and is used only by the top bar actions.
        PageTopBar(
            strings.get(R.string.common_moment),
            onNavigateUp,
            actions = {
                MomentDetailTopBarActions(
                    titleState,
                    descriptionState,
                    dateState,
                    isOffline,
                    repository,
                    statusState,
                    detailState,
                    scope,
                    context,
                    strings,
                    mediaState,
                    onBack,
                    pendingState,
                    selectionState,
                )
            },
        )
    }
}
