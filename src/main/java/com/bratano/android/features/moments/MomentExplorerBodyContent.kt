/*
 * Renders the moment explorer's main body inside the scaffold padding it receives. It reads the
 * current value of each MutableState it holds and turns each write-back into a remembered lambda.
 * It then hands everything to MomentExplorerBody. Because the states are read inside invoke, a
 * change to any of them recomposes this call. Layout changes go both to layoutState and to
 * layoutStore. The catch-up banner slot is filled only when there are pending moments and
 * showBannerState is false.
 */
package com.bratano.android.features.moments

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.bratano.android.core.model.MomentExplorerFilters
import com.bratano.android.core.model.MomentSummary
import com.bratano.android.i18n.AndroidAppStrings

import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import kotlin.jvm.functions.Function3

/**
 * Most fields are MutableState holders owned by the caller. This class reads them and writes them
 * back but never creates them, so the same holders must be shared with the screen's other parts.
 */
class MomentExplorerBodyContent(
    val lazyGridState: LazyStaggeredGridState,
    val onRetry: () -> Unit,
    val onRetryLoadMore: () -> Unit,
    val onToggleWithoutPlace: () -> Unit,
    val filterVisibleState: MutableState<Boolean>,
    val onPlayMoment: (MomentSummary) -> Unit,
    val scrollTargetState: MutableState<String?>,
    val onItemClick: (MomentSummary) -> Unit,
    val onFilterChange: (MomentExplorerFilters) -> Unit,
    val isSelectingState: MutableState<Boolean>,
    val seenIds: Set<String>,
    val pendingCount: Int,
    val headerText: String?,
    val layoutState: MutableState<MomentListLayout>,
    val layoutStore: SharedPreferencesMomentListLayoutStore,
    val selectedIdsState: MutableState<Set<String>>,
    val contentState: MutableState<MomentExplorerContent>,
    val isLoadingState: MutableState<Boolean>,
    val isLoadingMoreState: MutableState<Boolean>,
    val showBannerState: MutableState<Boolean>,
    val isFiltered: Boolean,
    val unseenMoments: UnseenMoments?,
    val onOpenCatchUp: () -> Unit,
    val catchUpState: MutableState<Boolean>,
    val strings: AndroidAppStrings,
    val scope: CoroutineScope,
    val refreshTrigger: MutableState<Int>,
    val errorState: MutableState<String?>,
    val collectionId: String,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
            // Each value is read into a local once per composition, so every argument passed to
            // MomentExplorerBody comes from the same snapshot.
            val content = contentState.value
            val isLoading = isLoadingState.value
            val isLoadingMore = isLoadingMoreState.value

            // Callbacks are remembered and only rebuilt when the captured state changes.
            val onFilterVisibleChange = remember(filterVisibleState) {
                { visible: Boolean -> filterVisibleState.value = visible }
            }

            val scrollTarget = scrollTargetState.value
            // Clearing the target to null after the body reports the scroll means the next
            // composition sees no target and does not scroll again.
            val onScrolledToTarget = remember(scrollTargetState) {
                { scrollTargetState.value = null }
            }

            // Clearing filters goes through the caller's onFilterChange with the Empty filters,
            // rather than writing any state here.
            val onClearFilters = remember(onFilterChange) {
                { onFilterChange(MomentExplorerFilters.Empty) }
            }

            // Variant 1 makes the mapper return a Boolean unseen flag. The mapper reads
            // isSelectingState.value on each call, so toggling selection changes its answer
            // without rebuilding it. For example, a new moment whose id is not in seenIds maps to
            // true while selection is off and to false while it is on.
            val isUnseen = remember(isSelectingState, seenIds) {
                MomentSummaryMapper(seenIds, isSelectingState, 1)
            }

            val bannerHeader = headerText
            val catchUpBanner: (@Composable () -> Unit)?
            if (pendingCount > 0 && bannerHeader != null && !showBannerState.value) {
                // This lambda is not remembered, so it is rebuilt on every composition that meets
                // the condition.
                catchUpBanner = {
                        CatchUpBanner(
                            pendingCount, isFiltered, unseenMoments, onOpenCatchUp, catchUpState,
                            scope, collectionId, refreshTrigger, isSelectingState, errorState, strings,
                        )
                    }
            } else {
                catchUpBanner = null
            }

            val layout = layoutState.value
            // The new layout is written to the state first, so the screen updates, and is then
            // passed to layoutStore.saveLayout.
            val onLayoutChange = remember(layoutState, layoutStore) {
                { newLayout: MomentListLayout ->
                    layoutState.value = newLayout
                    layoutStore.saveLayout(newLayout)
                }
            }

            // The body's isSelecting argument receives showBannerState's value, and that same
            // state also suppresses the catch-up banner above.
            val showBanner = showBannerState.value
            val selectedIds = selectedIdsState.value
            // Each selection change replaces the whole id set instead of adding or removing single
            // ids.
            val onSelectionChange = remember(selectedIdsState) {
                { ids: Set<String> -> selectedIdsState.value = ids }
            }

            // fillMaxSize is applied before the padding, so the body fills the screen and its
            // content sits inside the scaffold insets.
            val modifier = Modifier.fillMaxSize().padding(paddingValues)
            MomentExplorerBody(
                state = lazyGridState,
                momentContent = content,
                isLoading = isLoading,
                isLoadingMore = isLoadingMore,
                onRetry = onRetry,
                onRetryLoadMore = onRetryLoadMore,
                onToggleWithoutPlace = onToggleWithoutPlace,
                onFilterSheetVisibleChange = onFilterVisibleChange,
                onPlayMoment = onPlayMoment,
                scrollTarget = scrollTarget,
                onScrolledToTarget = onScrolledToTarget,
                onOpenMoment = onItemClick,
                onClearFilters = onClearFilters,
                isMomentNew = isUnseen,
                newHeader = catchUpBanner,
                layout = layout,
                onLayoutChange = onLayoutChange,
                isSelecting = showBanner,
                selection = selectedIds,
                onSelectionChange = onSelectionChange,
                modifier = modifier,
            )
    }
}
