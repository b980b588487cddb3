/*
 * Loads the first page of moments for one collection and filter set, writing progress and results
 * into shared Compose state. Each run increments a shared generation counter and keeps its own
 * value. Later writes happen only while the counter still matches, so an older run that finishes
 * after a newer one leaves the newer state alone. The repository may supply a cached copy through
 * the callback before the final page arrives.
 */
package com.bratano.android.features.moments

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.bratano.android.core.model.MomentExplorerFilters
import kotlinx.coroutines.CoroutineScope

internal class MomentExplorerScreenMomentExplorerScreenClosure4x1(
    private val repository: MomentExplorerRepository,
    private val collectionId: String,
    private val layoutState: MutableState<MomentListLayout>,
    private val requestGeneration: MutableIntState,
    private val isLoading: MutableState<Boolean>,
    private val isLoadingMore: MutableState<Boolean>,
    private val content: MutableState<MomentExplorerContent>,
    private val filters: MutableState<MomentExplorerFilters>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // For example, the counter goes from 3 to 4 here; if another run starts meanwhile it
        // becomes 5, and this run's checks of 4 against 5 fail.
        requestGeneration.intValue += 1
        val generation = requestGeneration.intValue
        isLoading.value = true
        isLoadingMore.value = false
        // Clears earlier errors while keeping the rest of the content on screen.
        content.value = content.value.copy(loadError = null, loadMoreError = null)
        // The filters are read once, so the request keeps using this snapshot even if they change
        // while it is suspended.
        val requestFilters = filters.value
        val first = repository.loadFirstPage(
            collectionId,
            requestFilters,
            explorerPageSize(layoutState.value),
        ) { cached ->
            // A cached copy is shown only while this request is still the latest for the same target.
            if (generation == requestGeneration.intValue && cached.filters == filters.value) {
                content.value = cached
            }
        }
        // Only apply the result if no newer request was started and the target is unchanged.
        if (generation == requestGeneration.intValue &&
            content.value.collectionId == collectionId &&
            content.value.filters == filters.value
        ) {
            content.value = first
            // When the result is discarded, isLoading is left for the newer run to clear.
            isLoading.value = false
        }
    }
}
