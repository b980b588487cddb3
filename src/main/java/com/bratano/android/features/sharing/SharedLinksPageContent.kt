/*
 * Builds the shared-links page body: a pull-to-refresh wrapper around a padded LazyColumn whose
 * items come from SharedLinksListContent. The refreshing state drives both the pull indicator and
 * the list's loading branch, and the refresh callback is built from refreshCounter. Every state
 * holder is passed through unchanged, so the page and the list read the same values.
 */
package com.bratano.android.features.sharing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.bratano.android.core.model.ManagedShareLink
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.ui.PullToRefreshPage

import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.Composer

class SharedLinksPageContent(
    val refreshing: MutableState<Boolean>,
    val refreshCounter: MutableIntState,
    val links: ArrayList<ManagedShareLink>,
    val isOwner: Boolean,
    val scope: CoroutineScope,
    val repository: SharingRepository,
    val strings: AndroidAppStrings,
    val endedLinks: ArrayList<ManagedShareLink>,
    val errorMessage: MutableState<String?>,
    val allLinks: MutableState<List<ManagedShareLink>?>,
    val headerActionState: MutableState<Boolean>,
    val rowActionState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        val pullRefreshState = refreshing.value
        // Remembered without keys, so the callback keeps the first refreshCounter instance it
        // captured for as long as this call stays in composition.
        val it = remember { SharedLinksScreenSharedLinksScreenClosure3x1x1(refreshCounter) }
        PullToRefreshPage(
            pullRefreshState,
            it,
            Modifier.fillMaxSize().padding(paddingValues),
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                content = SharedLinksListContent(
                    errorMessage, refreshing, allLinks, headerActionState, rowActionState, repository,
                    strings, links, endedLinks, scope, isOwner
                ),
            )
        }
        return Unit
    }
}
