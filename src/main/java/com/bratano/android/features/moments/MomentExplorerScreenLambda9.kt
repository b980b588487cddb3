/*
 * Holds the repositories, identifiers, flags and navigation callbacks for MomentExplorerScreen and
 * hands them to it when invoked. Seven of the values may be null and are forwarded without any
 * check: addMemoryRepository, userId, activityTitle, catchUpRepository, analytics,
 * sharingRepository and scrubberGprefsStore. groupId and initialMomentId are always non-null.
 */
package com.bratano.android.features.moments

import androidx.compose.runtime.Composable

import com.bratano.android.core.network.AnalyticsService
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.catchup.CatchUpRepository
import com.bratano.android.features.sharing.SharingRepository

@Suppress("UnusedPrivateMember", "MaxLineLength", "PackageNaming", "LongParameterList")
internal class MomentExplorerScreenLambda9(
    private val explorerRepository: MomentExplorerRepository,
    private val detailRepository: MomentDetailRepository,
    private val addMemoryRepository: AddMemoryRepository?,
    private val userId: String?,
    private val groupId: String,
    private val groupCount: Int,
    private val activityTitle: String?,
    private val catchUpRepository: CatchUpRepository?,
    private val analytics: AnalyticsService?,
    private val initialMomentId: String,
    private val startInSelection: Boolean,
    private val sharingRepository: SharingRepository?,
    private val onNavigateBack: () -> Unit,
    private val scrubberGprefsStore: SharedPreferencesMomentListLayoutStore?,
    private val onNavigateToMoments: () -> Unit,
    changed: Int,
    ) {
    @Composable
    operator fun invoke() {
        // All fifteen values are positional and must follow MomentExplorerScreen's parameter
        // order. Several share a type and could be swapped without a compile error, such as the
        // String ids and the two navigation callbacks.
        MomentExplorerScreen(explorerRepository, detailRepository, addMemoryRepository, userId, groupId, groupCount, activityTitle, catchUpRepository, analytics, initialMomentId, startInSelection, sharingRepository, onNavigateBack, scrubberGprefsStore, onNavigateToMoments)
    }
}
