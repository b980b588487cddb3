/*
 * Loads the family's share links in a LaunchedEffect keyed on refreshKey, so bumping the key from
 * the refresh action reloads them. On every recomposition the result is split into working
 * (ACTIVE) and ended links. The state holders are created here and handed to the page content, the
 * working header, each link's action and the confirm dialog, which all write back into them. While
 * a change is in flight, isWorking disables back, refresh and the actions. turnOffAllSharedLinks
 * does the bulk call and reloads the list; it closes the dialog only when both steps succeed.
 */
package com.bratano.android.features.sharing

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.bratano.android.R
import com.bratano.android.core.designsystem.DialogTitle
import com.bratano.android.core.model.ManagedShareLink
import com.bratano.android.core.model.ShareLinkStatus
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.i18n.rememberAppStrings
import com.bratano.android.ui.PageRefreshAction
import com.bratano.android.ui.PageTopBar

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope

/** The links the family shared: the working ones can be turned off one by one or all at once; ended ones follow. */
@Composable
fun SharedLinksScreen(
    repository: SharingRepository,
    enabled: Boolean,
    onClose: () -> Unit,
) {
    val strings = rememberAppStrings()
    val scope = rememberCoroutineScope()
    // Starts true so the first frame shows loading before the effect has run.
    val isLoading = remember { mutableStateOf(true) }
    val links = remember { mutableStateOf<List<ManagedShareLink>?>(null) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val refreshKey = remember { mutableIntStateOf(0) }
    val confirmTurnOffAll = remember { mutableStateOf(false) }
    val isWorking = remember { mutableStateOf(false) }
    // A new key value cancels the load still running and starts another.
    LaunchedEffect(refreshKey.intValue) {
        loadSharedLinks(repository, strings, isLoading, links, errorMessage)
    }
    // A null links value (not loaded yet) counts as empty, and any status other than ACTIVE goes
    // to the ended list. So statuses ACTIVE, ACTIVE and one other give 2 working links and 1
    // ended.
    val workingLinks = ArrayList(links.value.orEmpty().filter { it.status == ShareLinkStatus.ACTIVE })
    val endedLinks = ArrayList(links.value.orEmpty().filter { it.status != ShareLinkStatus.ACTIVE })
    Scaffold(
        topBar = {
            PageTopBar(
                stringResource(R.string.shared_links_title),
                onClose,
                backEnabled = !isWorking.value,
            ) {
                PageRefreshAction(isLoading.value, { refreshKey.intValue += 1 }, stringResource(R.string.shared_links_refresh), !isWorking.value)
            }
        },
    ) { padding ->
        SharedLinksPageContent(
            isLoading, refreshKey, workingLinks, enabled, scope, repository, strings, endedLinks, errorMessage, links,
            confirmTurnOffAll, isWorking,
        )(padding)
    }
    if (confirmTurnOffAll.value) {
        AlertDialog(
            onDismissRequest = { if (!isWorking.value) confirmTurnOffAll.value = false },
            confirmButton = { SharedLinksTurnOffButton(isWorking, links, errorMessage, confirmTurnOffAll, repository, strings, scope)() },
            dismissButton = {
                TextButton(onClick = { confirmTurnOffAll.value = false }, enabled = !isWorking.value) {
                    Text(stringResource(R.string.common_cancel))
                }
            },
            title = { DialogTitle(stringResource(R.string.shared_links_turn_off_all_title)) },
            text = { Text(stringResource(R.string.shared_links_turn_off_all_body)) },
        )
    }
}

/** Heading of the working links, with "turn off all" once there is more than one. */
@Composable
internal fun SharedLinksWorkingHeader(
    workingLinks: ArrayList<ManagedShareLink>,
    enabled: Boolean,
    confirmTurnOffAll: MutableState<Boolean>,
    isWorking: MutableState<Boolean>,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            stringResource(R.string.shared_links_working, workingLinks.size),
            Modifier.weight(1f),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        // The bulk action needs at least two working links.
        if (workingLinks.size > 1) {
            TextButton(
                onClick = { confirmTurnOffAll.value = true },
                enabled = enabled && !isWorking.value,
                content = sharedLinksButtonContent,
            )
        }
    }
}

/** The working link's "stop sharing" action. */
@Composable
internal fun SharedLinkActions(
    scope: CoroutineScope,
    link: ManagedShareLink,
    repository: SharingRepository,
    strings: AndroidAppStrings,
    enabled: Boolean,
    isWorking: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    links: MutableState<List<ManagedShareLink>>,
) {
    TextButton(
        onClick = SharedLinksScreenSharedLinksScreenClosure3x2x1x1x4x1x1x1(scope, isWorking, errorMessage, link, repository, strings, links),
        enabled = enabled && !isWorking.value,
        content = stopSharingLabel,
    )
}

/** Turns every link off, then reloads the list; links the server could not turn off are counted in the error. */
suspend fun turnOffAllSharedLinks(
    repository: SharingRepository,
    strings: AndroidAppStrings,
    links: MutableState<List<ManagedShareLink>?>,
    errorMessage: MutableState<String?>,
    confirmVisible: MutableState<Boolean>,
    isBusy: MutableState<Boolean>,
) {
    // Turns all links off, then refetches the whole list rather than editing it locally. A partial
    // result still closes the dialog: with failed = 2 the error shows the plural message for 2,
    // while the reloaded list shows which links stayed on. Any exception in either call leaves
    // links and the dialog as they were and shows the generic failure text.
    val api = repository.api
    try {
        val result = api.turnOffAllShareLinks()
        links.value = api.fetchManagedShareLinks()
        val failed = result.failed
        if (failed > 0) {
            errorMessage.value = strings.plural(R.plurals.shared_links_failed_count, failed)
        }
        confirmVisible.value = false
    } catch (e: CancellationException) {
        // Rethrown so a cancelled coroutine ends without being shown as a failure.
        throw e
    } catch (e: Exception) {
        errorMessage.value = strings.get(R.string.shared_links_turn_off_all_failed)
    } finally {
        // isBusy is cleared on every path, cancellation included.
        isBusy.value = false
    }
}
