/*
 * Builds the moment explorer's top area. It places an optional offline banner above the explorer's
 * top bar in a column. The banner message is picked by priority: the constructor's bannerText
 * first, then bannerTextState, then a message derived from the content's load error, staleness and
 * cache time. The top bar's refresh, selection and cancel actions toggle or reset the shared
 * MutableStates directly. Sharing is delegated to generateShareLink together with the states it
 * needs.
 */
package com.bratano.android.features.moments

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.bratano.android.R
import com.bratano.android.core.designsystem.OfflineBanner
import com.bratano.android.core.model.MomentExplorerFilters
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.i18n.formatMonthDayTime

import java.time.Instant
import java.time.ZoneId

import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.tracing.Trace
import kotlin.jvm.functions.Function2

/**
 * bannerText is a fixed constructor value and wins over every state-driven message, while the
 * MutableStates are read or written during composition and by the actions.
 */
class MomentExplorerTopBarContent(
    val bannerText: String?,
    val strings: AndroidAppStrings,
    val title: String,
    val onNavigateBack: () -> Unit,
    val refreshState: MutableState<Boolean>,
    val onFilterClick: () -> Unit,
    val sharingRepository: SharingRepository?,
    val isSelectingState: MutableState<Boolean>,
    val selectedIdsState: MutableState<Set<String>>,
    val isPreparingShareState: MutableState<Boolean>,
    val bannerTextState: MutableState<String?>,
    val contentState: MutableState<MomentExplorerContent>,
    val scope: CoroutineScope,
    val shareDialogState: MutableState<Boolean>,
    val isLoadingState: MutableState<Boolean>,
    val filtersState: MutableState<MomentExplorerFilters>,
) {
    @Composable
    operator fun invoke() {
        // Column holding the optional offline banner and the top bar.
        Column {
            // Each lower-priority source is consulted only while the message is still null.
            var message: String? = bannerText
            if (message == null) {
                message = bannerTextState.value
                if (message == null) {
                    val content = contentState.value
                    val zoneId = ZoneId.systemDefault()
                    val isStale = content.isStale
                    val cachedAtEpochSeconds = content.cachedAtEpochSeconds
                    // The cache time is converted from epoch seconds into the device's default
                    // zone before formatting, so the same timestamp can show differently on
                    // devices in different zones.
                    val savedAt: String? = if (cachedAtEpochSeconds != null) {
                        val time = Instant.ofEpochSecond(cachedAtEpochSeconds.toLong()).atZone(zoneId)
                        formatMonthDayTime(strings, time)
                    } else {
                        null
                    }
                    message = content.loadError
                    // A load error is wrapped with the saved-at time only when the content is
                    // stale and has a cache time. Otherwise the raw error text is shown as it is.
                    if (message != null && isStale && savedAt != null) {
                        message = strings.get(R.string.status_error_saved_at, message, savedAt)
                    } else if (message == null) {
                        message = if (isStale && savedAt != null) {
                            strings.get(R.string.moments_refreshing_from, savedAt)
                        } else if (isStale) {
                            strings.get(R.string.moments_refreshing)
                        } else {
                            null
                        }
                    }
                }
            }
            if (message != null) {
                OfflineBanner(message)
            }

            val isLoading = isLoadingState.value
            val filterCount = filtersState.value.activeCount
            // Refresh is signalled by flipping the Boolean rather than setting it to true, so each
            // click changes the value even when the previous click left it true.
            val onRefresh = remember(refreshState) {
                { refreshState.value = !refreshState.value }
            }

            // Sharing is offered whenever a repository was supplied, whatever the current
            // selection.
            val canShare = sharingRepository != null
            val isSelecting = isSelectingState.value
            val selectedCount = selectedIdsState.value.size
            val isPreparingShare = isPreparingShareState.value
            // Toggling selection mode leaves selectedIdsState untouched, so leaving it this way
            // keeps the earlier ids. Only the clear action empties them.
            val onToggleSelecting = remember(isSelectingState) {
                { isSelectingState.value = !isSelectingState.value }
            }

            val onCancelSelection = remember(isSelectingState, selectedIdsState) {
                {
                    isSelectingState.value = false
                    selectedIdsState.value = emptySet()
                }
            }

            // The remember keys list every value the lambda captures, so a new repository, scope
            // or state holder yields a lambda that uses it. sharingRepository is passed through
            // even when null.
            val onGenerateShareLink = remember(
                sharingRepository, selectedIdsState, isPreparingShareState, bannerTextState, contentState, scope, strings,
                shareDialogState,
            ) {
                {
                    generateShareLink(
                        sharingRepository, scope, selectedIdsState, isPreparingShareState, bannerTextState, contentState,
                        strings, shareDialogState,
                    )
                }
            }

            MomentExplorerTopBar(
                title = title,
                isRefreshing = isLoading,
                filterCount = filterCount,
                onBackClick = onNavigateBack,
                onRefreshClick = onRefresh,
                onFilterClick = onFilterClick,
                canShare = canShare,
                isSelecting = isSelecting,
                selectedCount = selectedCount,
                isPreparingShare = isPreparingShare,
                onSelectClick = onToggleSelecting,
                onClearClick = onCancelSelection,
                onShareClick = onGenerateShareLink,
            )
        }
    }
}
