/*
 * Fills a lazy list for the shared-links screen: an explanation item, an optional error line, then
 * either a loading or empty placeholder or the working and ended link sections. Each item has a
 * fixed string key or the link id as its key, so the list keeps item identity across
 * recompositions. The links state only decides which branch is shown, while the rows come from the
 * workingLinks and endedLinks lists the caller passes in.
 */
package com.bratano.android.features.sharing

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState

import com.bratano.android.core.model.ManagedShareLink
import com.bratano.android.features.albums.AlbumMemberAndLinkItem
import com.bratano.android.i18n.AndroidAppStrings

import kotlinx.coroutines.CoroutineScope

class SharedLinksListContent(
    val errorMessage: MutableState<String?>,
    val isLoading: MutableState<Boolean>,
    val links: MutableState<List<ManagedShareLink>?>,
    val headerActionState: MutableState<Boolean>,
    val rowActionState: MutableState<Boolean>,
    val repository: SharingRepository,
    val strings: AndroidAppStrings,
    val workingLinks: ArrayList<ManagedShareLink>,
    val endedLinks: ArrayList<ManagedShareLink>,
    val scope: CoroutineScope,
    val isOwner: Boolean
) : Function1<LazyListScope, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(content: LazyListScope) {
        val explanationContent = sharedLinksExplanationItem
        content.item("explanation", content = explanationContent)
        val value = errorMessage.value
        if (value != null) {
            content.item("error") { Text(value, color = MaterialTheme.colorScheme.error) }
        }
        val loading = isLoading.value
        // The loading item only appears while nothing is listed yet, so a refresh over existing
        // links keeps them on screen.
        if (loading && links.value.orEmpty().isEmpty()) {
            val loadingContent = sharedLinksLoadingItem
            content.item("loading", content = loadingContent)
        } else if (links.value.orEmpty().isEmpty()) {
            val emptyContent = sharedLinksEmptyItem
            content.item("empty", content = emptyContent)
        } else {
            content.item("working-header") {
                SharedLinksWorkingHeader(workingLinks, isOwner, headerActionState, rowActionState)
            }
            // The working header is shown even when no link is working, and a notice item follows
            // it.
            if (workingLinks.isEmpty()) {
                val noneWorkingContent = sharedLinksNoneWorkingItem
                content.item("none-working", content = noneWorkingContent)
            }
            // The cast drops the null from the state type, which holds here because this branch
            // runs only when the list is non-empty and therefore non-null.
            val workingItemContent = AlbumMemberAndLinkItem(
                workingLinks, scope, repository, strings, isOwner, rowActionState, errorMessage,
                links as MutableState<List<ManagedShareLink>>,
            )
            // Keying rows by link id means a revoked or reordered link does not hand its row state
            // to a neighbour.
            content.items(workingLinks.size, { workingLinks[it].id }) { workingItemContent(this, it) }
            // The ended section, header included, is left out entirely when there are no ended
            // links.
            if (!endedLinks.isEmpty()) {
                val endedHeaderContent = sharedLinksEndedHeaderItem
                content.item("ended-header", content = endedHeaderContent)
                val endedItemContent = SharedLinksScreenSharedLinksScreenLambdaInlinedItemsDefaultClosure22x1x0x0x8(endedLinks)
                content.items(endedLinks.size, { endedLinks[it].id }) { endedItemContent(this, it) }
            }
        }
        return Unit
    }
}
