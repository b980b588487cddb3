/*
 * Layers a moment detail over the explorer list in one Box, using three states keyed to the
 * collection: the open moment id, a scroll target and a reload counter. Closing the detail copies
 * the open id into the scroll target before clearing it. Each change or deletion the detail
 * reports increments the counter, and the list receives the new value.
 */
package com.bratano.android.features.moments

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.bratano.android.core.network.AnalyticsMomentSurface
import com.bratano.android.core.network.AnalyticsService
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.catchup.CatchUpRepository
import com.bratano.android.features.sharing.SharingRepository

/**
 * The moment explorer of an album, opened from the map; a moment opens over it in the moment detail,
 * and closing the detail scrolls back to that moment. Changes made in the detail reload the list.
 */
@Composable
fun MomentExplorerScreen(
    repository: MomentExplorerRepository,
    momentDetailRepository: MomentDetailRepository,
    addMemoryRepository: AddMemoryRepository?,
    collectionId: String?,
    collectionName: String,
    unseenCount: Int,
    albumName: String?,
    catchUpRepository: CatchUpRepository?,
    analytics: AnalyticsService?,
    refreshKey: String,
    canMutate: Boolean,
    sharingRepository: SharingRepository?,
    onBack: () -> Unit,
    layoutStore: SharedPreferencesMomentListLayoutStore? = null,
    onOpenCatchUp: () -> Unit,
) {
    // A layout store passed in wins; a remembered store is created here only when none is given.
    val store = layoutStore ?: rememberMomentListLayoutStore()
    // Keyed on collectionId, so switching to another collection drops the open moment, the scroll
    // target and the reload count.
    val openedMomentId = remember(collectionId) { mutableStateOf<String?>(null) }
    val scrollTarget = remember(collectionId) { mutableStateOf<String?>(null) }
    val reloadKey = remember(collectionId) { mutableIntStateOf(0) }
    Box {
        // Sharing is handed to the list only when canMutate is true; otherwise the list gets null.
        MomentExplorerList(
            repository, collectionId, collectionName, unseenCount, albumName, refreshKey,
            sharingRepository.takeIf { canMutate }, onBack, store, onOpenCatchUp,
            { momentId -> openedMomentId.value = momentId }, reloadKey.intValue, scrollTarget,
        )
        val momentId = openedMomentId.value
        if (momentId != null) {
            // A deletion closes the detail without a scroll target, because the deleted moment no
            // longer has a row to scroll to.
            MomentDetailScreen(
                momentDetailRepository,
                addMemoryRepository,
                momentId = momentId,
                surface = AnalyticsMomentSurface.TIMELINE,
                onBack = {
                    scrollTarget.value = momentId
                    openedMomentId.value = null
                },
                sharingEnabled = canMutate,
                sharingRepository = sharingRepository,
                onMomentChanged = { reloadKey.intValue++ },
                onMomentDeleted = {
                    openedMomentId.value = null
                    reloadKey.intValue++
                },
            )
        }
    }
}
