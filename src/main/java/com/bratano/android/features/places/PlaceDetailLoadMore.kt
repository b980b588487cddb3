/*
 * Loads the next page of moments for a place detail screen or a moment explorer list and returns
 * it as a MomentListPage. Both methods run the same sequence: suspend until the shared isLoading
 * and isLoadingMore states are both false, fetch only when a next cursor exists, store the result
 * in the caller's content state, then build the page from whatever content is stored. The
 * requestGeneration counter, shared with the caller, marks reloads, and a load whose generation
 * changed during the fetch throws instead of writing its result.
 */
package com.bratano.android.features.places

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

import com.bratano.android.core.model.CatchUpMoment
import com.bratano.android.core.model.MomentSummary
import com.bratano.android.features.catchup.MomentListPage
import com.bratano.android.features.moments.MomentExplorerContent
import com.bratano.android.features.moments.MomentExplorerRepository
import com.bratano.android.features.moments.MomentListLayout
import com.bratano.android.features.moments.explorerPageSize
import com.bratano.android.features.moments.placePageSize
import com.bratano.android.features.moments.toCatchUpMoment
import com.bratano.android.features.moments.toListEntry

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

internal class PlaceDetailLoadMore {
    suspend fun loadPlaceMoments(
        repository: PlaceDetailRepository,
        layoutState: State<MomentListLayout>,
        placeId: String,
        isLoadingMore: MutableState<Boolean>,
        isLoading: MutableState<Boolean>,
        contentState: MutableState<PlaceDetailContent>,
        requestGeneration: MutableIntState,
    ): MomentListPage {
        // Wait until no other load is running.
        snapshotFlow { isLoadingMore.value || isLoading.value }
            .filter { loading -> !loading }
            .first()
        val current = contentState.value
        // With no cursor nothing is fetched, and the page is built from the content already held.
        if (current.detail?.nextCursor != null) {
            // Captured before the fetch so that a reload bumping the counter during it can be
            // detected afterwards.
            val loadGeneration = requestGeneration.intValue
            isLoadingMore.value = true
            val next = try {
                repository.loadNextPage(current, layoutState.value.placePageSize())
            } finally {
                // Runs even when loadNextPage throws, and clears the flag only if no reload
                // changed the generation, leaving a reload's flag untouched.
                if (loadGeneration == requestGeneration.intValue) isLoadingMore.value = false
            }
            // A reload started meanwhile makes this page stale.
            if (loadGeneration != requestGeneration.intValue) error("The place was reloaded.")
            contentState.value = next
            // The fetched content is stored before throwing, so a load-more error is kept in state
            // and also reported to the caller.
            next.loadMoreError?.let { message -> error(message.toString()) }
        }

        // hasMore stays true only while the stored detail still has a next cursor, and a null
        // detail yields an empty page with hasMore false.
        contentState.value.detail?.let { detail ->
            return MomentListPage(
                moments = detail.moments.map { moment ->
                    moment.toListEntry(placeId, detail.name).toCatchUpMoment(isNew = false)
                },
                hasMore = detail.nextCursor != null,
            )
        }
        return MomentListPage(moments = emptyList(), hasMore = false)
    }

    suspend fun loadExplorerMoments(
        repository: MomentExplorerRepository,
        layoutState: State<MomentListLayout>,
        transform: (MomentSummary) -> CatchUpMoment,
        isLoadingMore: MutableState<Boolean>,
        isLoading: MutableState<Boolean>,
        contentState: MutableState<MomentExplorerContent>,
        requestGeneration: MutableIntState,
    ): MomentListPage {
        // Wait until no other load is running.
        snapshotFlow { isLoadingMore.value || isLoading.value }
            .filter { loading -> !loading }
            .first()
        val current = contentState.value
        if (current.page?.nextCursor != null) {
            val loadGeneration = requestGeneration.intValue
            isLoadingMore.value = true
            val next = try {
                repository.loadNextPage(current, layoutState.value.explorerPageSize())
            } finally {
                if (loadGeneration == requestGeneration.intValue) isLoadingMore.value = false
            }
            // A reload started meanwhile makes this page stale.
            if (loadGeneration != requestGeneration.intValue) error("The list was reloaded.")
            contentState.value = next
            next.loadMoreError?.let { message -> error(message.toString()) }
        }

        // A null page maps to an empty list with hasMore false.
        val page = contentState.value.page
        return MomentListPage(
            moments = page?.moments.orEmpty().map(transform),
            hasMore = page?.nextCursor != null,
        )
    }
}
