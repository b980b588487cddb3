package com.bratano.android.features.moments

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier

import com.bratano.android.core.model.MomentSummary
import com.bratano.android.features.catchup.CatchUpRepository

import kotlin.jvm.functions.Function3

import kotlinx.coroutines.CoroutineScope

class MomentExplorerBodyContent(
    val lazyGridState: LazyStaggeredGridState,
    val onBack: () -> Unit,
    val onRefresh: () -> Unit,
    val onMapClick: () -> Unit,
    val filterVisibleState: MutableState<Boolean>,
    val onSortChange: (MomentSortOption) -> Unit,
    val searchQueryState: MutableState<String>,
    val onItemClick: (MomentListEntry) -> Unit,
    val onFilterChange: (Boolean) -> Unit,
    val filterSheetOpenState: MutableState<Boolean>,
    val isSelectingState: MutableState<Boolean>,
    val unseenIds: Set<String>,
    val pendingCount: Int,
    val headerText: String?,
    val layoutState: MutableState<MomentListLayout>,
    val layoutStore: SharedPreferencesMomentListLayoutStore,
    val hiddenIdsState: MutableState<Set<String>>,
    val contentState: MutableState<MomentExplorerContent>,
    val isLoadingState: MutableState<Boolean>,
    val isRefreshingState: MutableState<Boolean>,
    val showBannerState: MutableState<Boolean>,
    val isFiltered: Boolean,
    val unseenMoments: UnseenMoments,
    val catchUpRepository: CatchUpRepository,
    val catchUpState: MutableState<CatchUpState?>,
    val catchUpStatus: MutableState<String?>,
    val scope: CoroutineScope,
    val refreshTrigger: MutableState<Int>,
    val errorState: MutableState<String?>,
    val userId: String,
) : Function3<PaddingValues, GapComposer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(paddingValues: PaddingValues, composer: GapComposer, changed: Int) {
        var dirty = changed
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.changed(paddingValues)) 4 else 2
        }
        if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            val content = contentState.value
            val isLoading = isLoadingState.value
            val isRefreshing = isRefreshingState.value

            // Callbacks are remembered and only rebuilt when the captured state changes.
            val filterVisibleChanged = composer.changed(filterVisibleState)
            var onFilterVisibleChange = composer.rememberedValue()
            if (filterVisibleChanged || onFilterVisibleChange === Composer.Empty) {
                onFilterVisibleChange = { visible: Boolean -> filterVisibleState.value = visible }
                composer.updateRememberedValue(onFilterVisibleChange)
            }

            val searchQuery = searchQueryState.value
            val searchQueryChanged = composer.changed(searchQueryState)
            var onClearSearch = composer.rememberedValue()
            if (searchQueryChanged || onClearSearch === Composer.Empty) {
                onClearSearch = { searchQueryState.value = "" }
                composer.updateRememberedValue(onClearSearch)
            }

            val filterSheetChanged = composer.changed(onFilterChange) or composer.changed(filterSheetOpenState)
            var onApplyFilterSheet = composer.rememberedValue()
            if (filterSheetChanged || onApplyFilterSheet === Composer.Empty) {
                onApplyFilterSheet = { onFilterChange(filterSheetOpenState.value) }
                composer.updateRememberedValue(onApplyFilterSheet)
            }

            val unseenChanged = composer.changed(isSelectingState) or composer.changedInstance(unseenIds)
            var isUnseen = composer.rememberedValue()
            if (unseenChanged || isUnseen === Composer.Empty) {
                isUnseen = MomentSummaryMapper(unseenIds, isSelectingState, 1)
                composer.updateRememberedValue(isUnseen)
            }

            val bannerHeader = headerText
            val catchUpBanner: ComposableLambdaImpl?
            if (pendingCount > 0 && bannerHeader != null && !showBannerState.value) {
                composer.startReplaceGroup(1473159947)
                catchUpBanner = rememberComposableLambda(
                    1587908559,
                    { bannerComposer: Composer, bannerChanged: Int ->
                        CatchUpBanner(
                            pendingCount, isFiltered, unseenMoments, catchUpRepository, catchUpState, catchUpStatus,
                            scope, bannerHeader, refreshTrigger, isSelectingState, errorState, userId,
                            bannerComposer, bannerChanged,
                        )
                    },
                    composer,
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1474791353)
                composer.endReplaceGroup()
                catchUpBanner = null
            }

            val layout = layoutState.value
            val layoutChanged = composer.changed(layoutState) or composer.changedInstance(layoutStore)
            var onLayoutChange = composer.rememberedValue()
            if (layoutChanged || onLayoutChange === Composer.Empty) {
                onLayoutChange = { newLayout: MomentListLayout ->
                    layoutState.value = newLayout
                    layoutStore.saveLayout(newLayout)
                }
                composer.updateRememberedValue(onLayoutChange)
            }

            val showBanner = showBannerState.value
            val hiddenIds = hiddenIdsState.value
            val hiddenIdsChanged = composer.changed(hiddenIdsState)
            var onHiddenIdsChange = composer.rememberedValue()
            if (hiddenIdsChanged || onHiddenIdsChange === Composer.Empty) {
                onHiddenIdsChange = { ids: Set<String> -> hiddenIdsState.value = ids }
                composer.updateRememberedValue(onHiddenIdsChange)
            }

            val modifier = Modifier.fillMaxSize().padding(paddingValues)
            MomentExplorerBody(
                lazyGridState,
                content,
                isLoading,
                isRefreshing,
                onBack,
                onRefresh,
                onMapClick,
                onFilterVisibleChange as (Boolean) -> Unit,
                onSortChange,
                searchQuery,
                onClearSearch as () -> Unit,
                onItemClick,
                onApplyFilterSheet as () -> Unit,
                isUnseen as (MomentSummary) -> Any,
                catchUpBanner,
                layout,
                onLayoutChange as (MomentListLayout) -> Unit,
                showBanner,
                hiddenIds,
                onHiddenIdsChange as (Set<String>) -> Unit,
                modifier,
                composer,
                64,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
